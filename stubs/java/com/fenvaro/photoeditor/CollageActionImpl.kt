// Stand-in for the on-demand "photoeditor" module's collage entry, which the app loads by class name.
package com.fenvaro.photoeditor

import app.modules.CollageAction

class CollageActionImpl : CollageAction
