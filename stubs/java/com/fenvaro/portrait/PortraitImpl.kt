// Stand-in for the on-demand "portrait" module, which the app loads by class name. The camera
// calls none of its members; portrait blur runs in the app's own effect renderer.
package com.fenvaro.portrait

class PortraitImpl
