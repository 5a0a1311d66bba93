/*
 * Gives five XML resources int identifiers, each a compile-time constant that javac copies into
 * any class reading it.
 */
package com.mirotro.secret.commonlibs;

public final class R$xml {
   public static final int download_files_public = 2132017152;
   public static final int network_security_config = 2132017154;
   public static final int shareinstall_file_paths = 2132017155;
   public static final int util_code_provider_paths = 2132017156;
   public static final int web_files_public = 2132017157;
}
