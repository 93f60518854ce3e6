package cc.evderen.cinemana.categories

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.CategoryAdapter
import cc.evderen.downloader.PowerSpinnerAdapter
import com.google.android.material.tabs.TabLayout
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

/** The categories tab, from the app's start: the categories, a category's videos, sort, language, paging, movies and series. */
@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {
    /** For the paging test the stub holds eight numbered copies of each movie (36 dramas: two pages of 30). */
    @get:Rule
    val server: RuleChain = RuleChain.outerRule(TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                if (description.methodName == "scrollingLoadsTheNextPage") System.setProperty("stubserver.extraTitles", "96")
                try {
                    base.evaluate()
                } finally {
                    System.clearProperty("stubserver.extraTitles")
                }
            }
        }
    }).around(StubServerRule())

    /** Starts the app, taps the categories tab and waits for the stub's categories. */
    private fun openCategories(): Activity {
        val home = AppScreens.startHome()
        home.findViewById<View>(R.id.navigation_categories).performClick()
        assertTrue("no categories", AppScreens.runUntil { shownCategory(home, "Drama", "دراما") != null })
        return home
    }

    private fun shownCategory(home: Activity, vararg names: String): View? =
        names.firstNotNullOfOrNull { AppScreens.find(home.findViewById(R.id.categories_list) ?: return null, it) }

    /** Opens the category by tapping its row. */
    private fun openCategory(home: Activity, vararg names: String) {
        var row: View = shownCategory(home, *names)!!
        while ((row.parent as View).id != R.id.categories_list) row = row.parent as View
        row.performClick()
        assertTrue("no category page", AppScreens.runUntil { home.findViewById<View>(R.id.category_view_pager)?.isShown == true })
    }

    /** The list of the shown (movies or series) page. */
    private fun shownList(home: Activity): RecyclerView? {
        fun list(v: View): RecyclerView? {
            if (!v.isShown) return null
            if (v is RecyclerView && v.adapter is CategoryAdapter) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i))?.let { return it }
            return null
        }
        return list(home.findViewById<ViewPager2>(R.id.category_view_pager))
    }

    /** The English titles the shown page's list holds, in order. */
    private fun shownTitles(home: Activity): List<String> =
        ((shownList(home)?.adapter as CategoryAdapter?)?.list as List<*>?).orEmpty().map { (it as VideoModel).enTitle }

    /** Taps the spinner's item that reads one of the names (in either display language). */
    private fun choose(home: Activity, spinnerId: Int, vararg names: String) {
        val spinner = home.findViewById<PowerSpinnerView>(spinnerId)
        assertTrue("no options in the spinner", AppScreens.runUntil { spinner.getSpinnerAdapter<Any>().getItemCount() > 0 })
        val items = (spinner.getSpinnerAdapter<Any>() as PowerSpinnerAdapter<*>).items
        val index = items.indexOfFirst { it.toString() in names }
        assertTrue("no item ${names.first()} in $items", index >= 0)
        spinner.selectItemByIndex(index)
    }

    /**
     * As a user waits for the list: a newer request does not cancel an older one, whose answer could land last (the
     * category page and its movies page both ask for the first page).
     */
    private fun waitForTheList() {
        AppScreens.idleForRealTime(2000)
    }

    private val dramaMovies = setOf("The Salt Road", "Paper Moons", "Lanterns Over the River", "Iron Orchard")

    /** Opens the Drama category and waits for its movies. */
    private fun openDramas(): Activity {
        val home = openCategories()
        openCategory(home, "Drama", "دراما")
        assertTrue(AppScreens.runUntil { shownTitles(home).toSet() == dramaMovies })
        // The category page and its movies page both ask for the movies' first page, the series page for its own.
        assertTrue(AppScreens.runUntil { AppScreens.answered("api/android/videos") >= 3 })
        waitForTheList()
        return home
    }

    @Test
    fun openingACategoryListsItsMoviesAndItsSeriesApart() {
        val home = openCategories()
        assertTrue(shownCategory(home, "Comedy", "كوميدي") != null)
        openCategory(home, "Drama", "دراما")
        assertTrue(AppScreens.runUntil { shownTitles(home).toSet() == dramaMovies })
        home.findViewById<TabLayout>(R.id.category_tab_layout).getTabAt(1)!!.view.performClick()
        assertTrue(AppScreens.runUntil { shownTitles(home) == listOf("The Quiet Quarter") })
    }

    @Test
    fun aSortAndALanguageReorderAndFilterTheList() {
        val home = openDramas()

        choose(home, R.id.sort_spinner, "English title", "العنوان الإنجليزي")
        waitForTheList()
        choose(home, R.id.asc_spinner, "Ascending", "تصاعدي")
        val byTitle = listOf("Iron Orchard", "Lanterns Over the River", "Paper Moons", "The Salt Road")
        assertTrue("not sorted by title", AppScreens.runUntil { shownTitles(home) == byTitle })
        choose(home, R.id.asc_spinner, "Descending", "تنازلي")
        assertTrue(AppScreens.runUntil { shownTitles(home) == byTitle.reversed() })

        // English-language dramas only.
        choose(home, R.id.language_spinner, "English", "الإنجليزية")
        assertTrue("not filtered by language", AppScreens.runUntil { shownTitles(home) == listOf("Paper Moons", "Iron Orchard").sortedDescending() })
    }

    @Test
    fun theImdbAndParentalRatingSortsOrderByTheirOwnField() {
        val home = openDramas()
        choose(home, R.id.sort_spinner, "IMDb rating", "تقييم IMDb")
        // Stars 7.9, 7.4, 7.3, 7.2.
        assertTrue("not sorted by stars", AppScreens.runUntil { shownTitles(home) == listOf("Paper Moons", "The Salt Road", "Lanterns Over the River", "Iron Orchard") })
        waitForTheList()
        choose(home, R.id.sort_spinner, "Parental rating", "التصنيف العمري")
        // R, PG-13, then the two PG titles.
        assertTrue("not sorted by parental rating", AppScreens.runUntil { shownTitles(home).take(2) == listOf("Iron Orchard", "The Salt Road") })
    }

    @Test
    fun signingInWithTheCategoriesOpenReloadsEachScreenWithoutACrash() {
        val errors = ArrayList<Throwable>()
        val main = Thread.currentThread()
        val before = main.uncaughtExceptionHandler
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors.add(e) }
        try {
            val home = openCategories()
            val requests = { AppScreens.answered("api/android/categories") }
            val listLoads = requests()
            AccountWalk.signIn("layla", "Sunrise2024")
            assertTrue("the categories were not reloaded", AppScreens.runUntil { requests() > listLoads })
            openCategory(home, "Drama", "دراما")
            assertTrue(AppScreens.runUntil { shownTitles(home).toSet() == dramaMovies })
            AccountWalk.userManagement().logout().blockingGet()
            waitForTheList()
            assertTrue(AppScreens.runUntil { shownTitles(home).toSet() == dramaMovies })
        } finally {
            main.uncaughtExceptionHandler = before
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun scrollingLoadsTheNextPage() {
        val home = openCategories()
        openCategory(home, "Drama", "دراما")
        assertTrue(AppScreens.runUntil { shownTitles(home).size == 30 })
        waitForTheList()
        shownList(home)!!.scrollToPosition(29)
        shownList(home)!!.scrollBy(0, 10_000)
        assertTrue("no next page", AppScreens.runUntil { shownTitles(home).size == 36 })
        assertEquals(36, shownTitles(home).toSet().size)
    }
}
