/*
 * Rejects an insertion as a whole by returning empty text if any of its characters fails
 * StringUtils.isChinese; returning null keeps the source unchanged, so deletions (start equal to
 * end) always pass.
 */
package app.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

public class ChineseInputFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		for(int i = start ; i < end ; i++){

			if(!StringUtils.isChinese(source.charAt(i))){
				return "";
			}
		}
		return null;
	}
}
