/*
 * Scans text with a regex for tag elements, emitting the plain text between them as normal tags
 * and each element as a custom tag whose attributes become colour, size and style values; tags
 * come out in input order.
 */
package io.fruitful.base.view.internal;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits text into normal and custom tags. A custom tag is written
 * {@code <tag color="#ff0000" background="#ffff00" size="14" bold italic underline>text</tag>}
 * (every attribute optional, size in sp); all other text becomes normal tags.
 */
public class TagParser {

    /**
     * Lazy and DOTALL: each element ends at the first closing tag, even across newlines, so tags
     * cannot nest.
     */
    private static final Pattern TAG = Pattern.compile("<tag([^>]*)>(.*?)</tag>", Pattern.DOTALL);
    /**
     * A bare name such as bold has no value group; a name with a quoted value captures that value
     * as group 2.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)(?:=\"([^\"]*)\")?");

    public static List<Tag> parse(String text, DisplayMetrics metrics) {
        if (text == null) {
            return null;
        }
        List<Tag> tags = new ArrayList<>();
        Matcher tagMatcher = TAG.matcher(text);
        int start = 0;
        while (tagMatcher.find()) {
            // Plain text before this match, if any; two adjacent tags produce no empty normal tag
            // between them.
            if (tagMatcher.start() > start) {
                tags.add(Tag.createNormalTag(text.substring(start, tagMatcher.start())));
            }
            int color = Tag.NOT_SET_INTEGER, size = Tag.NOT_SET_INTEGER, background = Tag.NOT_SET_INTEGER;
            boolean bold = false, italic = false, underline = false;
            Matcher attributeMatcher = ATTRIBUTE.matcher(tagMatcher.group(1));
            while (attributeMatcher.find()) {
                String value = attributeMatcher.group(2);
                // Attribute names not listed below are ignored.
                switch (attributeMatcher.group(1)) {
                    case "color":
                        // A colour string that Color.parseColor cannot read throws
                        // IllegalArgumentException, which aborts the whole parse.
                        color = Color.parseColor(value);
                        break;
                    case "background":
                        background = Color.parseColor(value);
                        break;
                    case "size":
                        // Sp to px, truncated: size="14" at a scaled density of 2.0 gives 28.
                        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(value), metrics);
                        break;
                    case "bold":
                        bold = true;
                        break;
                    case "italic":
                        italic = true;
                        break;
                    case "underline":
                        underline = true;
                        break;
                }
            }
            tags.add(Tag.createCustomTag(tagMatcher.group(2), color, size, bold, italic, underline, background));
            start = tagMatcher.end();
        }
        // Trailing text after the last tag; for "a<tag bold>b</tag>c" the result is normal "a",
        // bold custom "b", normal "c".
        if (start < text.length()) {
            tags.add(Tag.createNormalTag(text.substring(start)));
        }
        return tags;
    }
}
