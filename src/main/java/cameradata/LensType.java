package cameradata;

/** The kind of lens a camera id stands for; Wide is the ultra-wide lens. */
public enum LensType { Main, Wide, Front }
