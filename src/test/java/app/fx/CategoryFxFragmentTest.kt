package app.fx

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.res2.IdRes
import fx.FxItemFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryFxFragmentTest {

    class Host : Fragment(), CategoryFxFragment.FxListener {
        val calls = mutableListOf<String>()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(requireContext()).apply { id = 1 }
        override fun getSupportFxItem() = FxItemFactory.createItems(requireContext())
        override fun onBackFromFilter() { calls += "back" }
        override fun onSendNotChange() { calls += "same" }
        override fun applyEffect(firstPosition: Int, secondPosition: Int, intensity: Float) {
            calls += "apply $firstPosition $secondPosition $intensity"
        }
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsCategoriesOpensEffectsAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val panel = CategoryFxFragment().apply {
            arguments = Bundle().apply {
                putInt("FIRST_LEVEL_SELECTED_POSITION", -1)
                putInt("SECOND_LEVEL_SELECTED_POSITION", 0)
            }
        }
        host.childFragmentManager.beginTransaction().add(1, panel).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = panel.requireView()
        val categories = view.findViewById<RecyclerView>(IdRes.idM)

        assertEquals(FxResources.categoryTextIds.size, categories.adapter!!.itemCount)
        FxResources.categoryTextIds.forEachIndexed { i, text ->
            assertEquals(activity.getString(text), categories.row(i).findViewById<TextView>(IdRes.idF1).text)
        }

        assertNotNull(categories.row(0).findViewById<ImageView>(IdRes.idLowerN0).drawable)

        categories.row(1).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(IdRes.idN).visibility)
        val thumb = view.findViewById<RecyclerView>(IdRes.idL).row(2)
        assertEquals(FxResources.effectNames[1][1] + " ", thumb.findViewById<TextView>(IdRes.idE1).text)
        assertNotNull(thumb.findViewById<ImageView>(IdRes.idLowerL0).drawable)
        thumb.performClick()
        view.findViewById<View>(IdRes.idK).performClick()
        categories.row(1).performClick()

        assertEquals(listOf("apply 1 2 1.0", "back", "same"), host.calls)
    }
}
