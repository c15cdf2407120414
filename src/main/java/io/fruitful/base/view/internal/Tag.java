/*
 * Holds a piece of text plus optional styling, built only through the two factories.
 * createNormalTag sets the text alone and leaves color, size and background at NOT_SET_INTEGER.
 * createCustomTag copies every style value it is given and marks the tag custom. With no setters,
 * a tag keeps its values after creation.
 */
package io.fruitful.base.view.internal;

public class Tag {

    public static final int NOT_SET_INTEGER = -1;

    private String text;
    /**
     * Each starts at NOT_SET_INTEGER, which a normal tag keeps; a custom tag overwrites them with
     * whatever the caller passes.
     */
    private int color= NOT_SET_INTEGER, size = NOT_SET_INTEGER, background = NOT_SET_INTEGER;
    private boolean bold, italic, underline;

    private boolean isCustomTag;

    @Override
    public String toString() {
        // Color is printed in base 16, so 0xFF0000 shows as ff0000 and an unset color shows as -1.
        return  "["+this.text + ", color: " + Integer.toString(this.color, 16) + "type: " + (isCustomTag ? " CUSTOM "
                : " NORMAL ") + "]";
    }

    public static Tag createNormalTag(String text) {
        Tag tag = new Tag();
        tag.text = text;
        tag.isCustomTag = false;
        return tag;
    }

    /**
     * Callers pass NOT_SET_INTEGER as color, size or background to leave it unset.
     */
    public static Tag createCustomTag(String text, int color, int size, boolean bold, boolean italic, boolean underline, int background){
        Tag tag = new Tag();
        tag.text = text;
        tag.color = color;
        tag.size = size;
        tag.bold = bold;
        tag.italic = italic;
        tag.underline = underline;
        tag.background = background;

        tag.isCustomTag = true;

        return tag;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public int getBackground() {
        return background;
    }

    public boolean isCustomTag() {
        return isCustomTag;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }
}
