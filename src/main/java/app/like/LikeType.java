/*
 * Names the three like styles that LikeItem entries are tagged with.
 */
package app.like;

public enum LikeType {
    Heart,
    Thumb,
    Star;
}
