package common;

/** Which settings group a camera screen reads: the photo or the video one. */
public enum PreferenceGroups { PHOTO, VIDEO }
