package res

/** The themes of the detail screens, by flavour. */
object DetailThemes {
    val mediaDetailDark = R.style.DetailDarkTheme
    val mediaDetailLight = R.style.DetailLightTheme
    val cameraDetailDark = R.style.DetailDarkTheme
    val cameraDetailLight = R.style.DetailLightTheme
    val fileManagerDetailDark = R.style.DetailDarkTheme
    val fileManagerDetailLight = R.style.DetailLightTheme
}
