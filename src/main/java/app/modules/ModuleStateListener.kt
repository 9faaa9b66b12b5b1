package app.modules

/** The camera as the mediacv module sees it while its models load. */
interface ModuleStateListener
