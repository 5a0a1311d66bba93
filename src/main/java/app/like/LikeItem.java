/*
 * Pairs the drawable resource ids for the checked and unchecked look of one like style with its
 * LikeType; the fields are public and also read through getters.
 */
package app.like;

public class LikeItem {
    public int checkedIcon;
    public int uncheckedIcon;
    public LikeType type;

    public LikeItem(int checkedIcon, int uncheckedIcon,LikeType type){
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        this.type = type;
    }

    public LikeType getType() {
        return type;
    }

    public int getUncheckedIcon() {
        return uncheckedIcon;
    }

    public int getCheckedIcon() {
        return checkedIcon;
    }
}
