/*
 * Lists the fonts a user can pick, each a singleton that pairs a display name with a file path
 * under a fonts folder. ALL_FONTS gathers every font into one list, built by AllFontsSupplier the
 * first time it is read and reused afterwards. NONE is a typed null that stands for no font.
 */
package cc.evderen.downloader

/**
 * Each font is a single shared object, and name is a var, so changing it on one font changes it
 * for every holder of that font.
 */
sealed class AppFont(var name: String, val path: String) {
    object ArialFont : AppFont("Arial", "fonts/arial.ttf")
    object AlMaraiRegularFont : AppFont("AlMarai Regular", "fonts/almarai_regular.ttf")
    object AlMaraiBoldFont : AppFont("AlMarai Bold", "fonts/almarai_bold.ttf")
    object HelveticaNeueBoldFont : AppFont("Helvetica Neue Lt Bold", "fonts/helveticaneueltarabic-bold.ttf")
    object TheSansBoldFont : AppFont("The Sans Bold", "fonts/TheSans-Bold.otf")
    object DubaiBoldFont : AppFont("Dubai Bold", "fonts/Dubai-Bold.otf")
    object UniverseNextRegularFont : AppFont("Universe Next Regular", "fonts/UniversNextArabic-Regular.ttf")
    object MakkahFont : AppFont("Makkah", "fonts/makkah.otf")
    object BahijMunaRegularFont : AppFont("Bahij Muna Regular", "fonts/Bahij Muna-Regular.ttf")
    object BahijThesansPlainFont : AppFont("Bahij The Sans Plain", "fonts/Bahij TheSansArabic-Plain.ttf")
    object DinNextLightFont : AppFont("Din Next Light", "fonts/dinnextltarabic-light.ttf")
    object FrutigerFont : AppFont("Frutiger Lt", "fonts/FrutigerLTArabic-55Roman.ttf")
    object HacenTypoMediumFont : AppFont("Hacen Typo Medium", "fonts/Hacen Typographer Md.ttf")
    object KacstLetterFont : AppFont("Kacst Letter", "fonts/KacstLetter.ttf")
    object PfDinMediumFont : AppFont("PF Din Medium", "fonts/PF Din Text Arabic Medium.otf")
    object PalatinoRegularFont : AppFont("Palatino Lt Regular", "fonts/PalatinoLTArabic-Regular.ttf")
    object TimeBurnerRegularFont : AppFont("Time Burner Regular", "fonts/timeburner_regular.ttf")
    object TradoFont : AppFont("Trado", "fonts/trado.ttf")

    companion object {
        // Typed as AppFont? so it can be passed or compared where a nullable font is expected.
        val NONE: AppFont? = null
        // Built lazily on first read, so the list is created only when something asks for it.
        val ALL_FONTS: List<AppFont> by lazy(AllFontsSupplier)
    }

    /**
     * The order here is the order of ALL_FONTS; a new font object is left out of that list until
     * it is added here.
     */
    object AllFontsSupplier : () -> List<AppFont> {
        override fun invoke(): List<AppFont> {
            return listOf(
                ArialFont,
                AlMaraiRegularFont,
                AlMaraiBoldFont,
                HelveticaNeueBoldFont,
                TheSansBoldFont,
                DubaiBoldFont,
                UniverseNextRegularFont,
                MakkahFont,
                BahijMunaRegularFont,
                BahijThesansPlainFont,
                DinNextLightFont,
                FrutigerFont,
                HacenTypoMediumFont,
                KacstLetterFont,
                PfDinMediumFont,
                PalatinoRegularFont,
                TimeBurnerRegularFont,
                TradoFont,
            )
        }
    }
}
