package app.modules

/** The photoeditor module's collage entry, loaded by class name by [DynamicFeatureManager]. */
interface CollageAction
