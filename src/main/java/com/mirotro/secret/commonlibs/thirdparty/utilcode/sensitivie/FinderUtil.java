package com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie;

import android.content.Context;
import android.util.Log;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sensitive-word filter over the word list in the asset {@value #WORDS_ASSET} (UTF-8, one word a
 * line; blank lines and lines starting with '#' are skipped). Matching ignores letter case; where
 * words overlap, the longest one starting at a position wins.
 */
public final class FinderUtil {

    private static final String TAG = "FinderUtil";
    static final String WORDS_ASSET = "sensitive_words.txt";
    private static final char MASK = '*';

    /** Trie of the words (lower case); a node that ends a word holds END. */
    private static Node sRoot;

    private static final class Node {
        final Map<Character, Node> next = new HashMap<>();
        boolean end;
    }

    private FinderUtil() {
    }

    /**
     * Loads the word list from the app's assets. Called once at start-up; a later call reloads it.
     */
    public static synchronized void initialize(Context context) {
        Node root = new Node();
        int count = 0;
        InputStream in = null;
        try {
            in = context.getAssets().open(WORDS_ASSET);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (word.length() == 0 || word.startsWith("#")) {
                    continue;
                }
                add(root, word.toLowerCase());
                count++;
            }
        } catch (IOException e) {
            Log.e(TAG, "word list " + WORDS_ASSET + " not readable", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
        sRoot = root;
        Log.i(TAG, count + " sensitive words loaded");
    }

    private static void add(Node root, String word) {
        Node node = root;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node child = node.next.get(c);
            if (child == null) {
                child = new Node();
                node.next.put(c, child);
            }
            node = child;
        }
        node.end = true;
    }

    private static synchronized Node root() {
        if (sRoot == null) {
            Context app = Utils.getApp();
            if (app != null) {
                initialize(app);
            } else {
                sRoot = new Node();
            }
        }
        return sRoot;
    }

    /**
     * Length of the longest word starting at index start of text (already lower case), 0 if none.
     */
    private static int matchAt(Node root, String text, int start) {
        Node node = root;
        int longest = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.next.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                longest = i - start + 1;
            }
        }
        return longest;
    }

    /**
     * True when the text contains any listed word; false for null or "".
     */
    public static boolean hasSensitiveWords(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        Node root = root();
        String lower = text.toLowerCase();
        for (int i = 0; i < lower.length(); i++) {
            if (matchAt(root, lower, i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text with each character of every listed word replaced by '*', e.g. "去赌博吧" becomes
     * "去**吧". Null and "" are returned as they are.
     */
    public static String replace(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        Node root = root();
        String lower = text.toLowerCase();
        if (lower.length() != text.length()) {
            // case folding changed the length (rare letters); match on the text as given
            lower = text;
        }
        StringBuilder sb = new StringBuilder(text);
        int i = 0;
        while (i < lower.length()) {
            int length = matchAt(root, lower, i);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    sb.setCharAt(j, MASK);
                }
                i += length;
            } else {
                i++;
            }
        }
        return sb.toString();
    }
}
