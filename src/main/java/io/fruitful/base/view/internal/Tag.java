package io.fruitful.base.view.internal;

/**
 * Holds a piece of text and, for custom tags, its styling; normal tags leave every style field at
 * its default.
 */
public class Tag {

    /**
     * Marks color, size or background as unset; a normal tag keeps all three at this value.
     */
    public static final int NOT_SET_INTEGER = -1;

    private String text;
    private int color= NOT_SET_INTEGER, size = NOT_SET_INTEGER, background = NOT_SET_INTEGER;
    private boolean bold, italic, underline;

    private boolean isCustomTag;

    @Override
    public String toString() {
        // Color is printed in hex, so -1 shows as "-1", not "ffffffff".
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
     * Parameters c, s and b are color, size and background; callers pass NOT_SET_INTEGER to leave
     * one unset.
     */
    public static Tag createCustomTag(String text, int c, int s, boolean bold, boolean italic, boolean underline, int b){
        Tag tag = new Tag();
        tag.text = text;
        tag.color = c;
        tag.size = s;
        tag.bold = bold;
        tag.italic = italic;
        tag.underline = underline;
        tag.background = b;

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
