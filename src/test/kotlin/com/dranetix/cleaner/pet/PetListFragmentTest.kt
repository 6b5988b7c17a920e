/*
 * Hosts PetListFragment in a plain FragmentActivity against StubServer and compares what its
 * adapter lists with names read from pets.json. Each scenario starts a server and calls show with
 * the number of pets to wait for. It then drives tabs, paging, refresh or network state, and waits
 * on the adapter's data rather than on fixed delays.
 */
package com.dranetix.cleaner.pet

import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.charging.cache.SpUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zs.clean.c.master.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestToast
import testsupport.nextStarted
import testsupport.textOf
import testsupport.waitFor
import java.io.File

class PetListFragmentTest : RoboTest() {

    /**
     * Read relative to the working directory; the expected names and the appKey come from this
     * file.
     */
    private val data = Gson().fromJson(File("stubs/stubserver/data/pets.json").readText(), JsonObject::class.java)
    private val pets = data.getAsJsonArray("pets").map { it.asJsonObject }
    private lateinit var activity: FragmentActivity

    /** The stand-in's names of one kind (1 cat, 0 dog), in its order. */
    private fun names(category: Int) = pets.filter { it["category"].asInt == category }.map { it["name"].asString }

    private fun shown() = (activity.findViewById<RecyclerView>(R.id.rv_pet_list)!!.adapter as PetListAdapter).data.map { it.name }

    /**
     * A getter rather than a field, because show replaces the activity.
     */
    private val refresh get() = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!

    /** Shows the tab in a plain activity and waits until [count] pets are listed. */
    private fun show(count: Int) {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PetListFragment()).commitNow()
        // Loading is asynchronous, so show returns only once the adapter holds exactly count pets.
        waitFor { shown().size == count }
    }

    @Test
    fun firstShowFetchesTheKeyThenLoadsCatPagesOneAndTwo() {
        startServer()
        // No key is stored at first; the first show fetches one and stores the value served as
        // appKey.
        assertNull(SpUtil.getString("jisu_ak"))
        show(20)
        assertEquals(names(1).take(20), shown())
        assertEquals(data["appKey"].asString, SpUtil.getString("jisu_ak"))
    }

    @Test
    fun switchingKindLoadsItFromPageOneAndTheSelectedTabReloadsNothing() {
        startServer()
        show(20)
        // back to cats before the dogs have come: no dog, and cats from page one
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_pet_list)!!.adapter as PetListAdapter
        val before = adapter.data
        activity.click(R.id.rl_dog_tab)
        activity.click(R.id.rl_cat_tab)
        // The identity check rules out the old cat list. About 500 ms more of sleeping and idling
        // then gives a late dog response time to arrive and be ignored.
        waitFor { adapter.data !== before && shown() == names(1).take(20) }
        repeat(25) { Thread.sleep(20); idle() }
        assertEquals(names(1).take(20), shown())
        activity.click(R.id.rl_dog_tab)
        waitFor { shown() == names(0) }
        activity.click(R.id.rl_cat_tab)
        waitFor { shown() == names(1).take(20) }
        // a reload would fetch and store the key again
        SpUtil.put("jisu_ak", null)
        activity.click(R.id.rl_cat_tab)
        idle(100)
        assertNull(SpUtil.getString("jisu_ak"))
    }

    @Test
    fun loadMoreAppendsUntilAllAreShownAndRefreshStartsFromPageOne() {
        startServer()
        show(20)
        refresh.autoLoadMore()
        idle(1000)
        // 22 is every cat, appended after the first 20.
        waitFor { shown().size == 22 }
        assertEquals(names(1), shown())
        idle(3000)
        // autoLoadMore returning false means no further load starts once every pet is shown.
        assertFalse(refresh.autoLoadMore())
        refresh.autoRefresh()
        idle(1000)
        // Refresh replaces the list with page one, bringing the count back to 20.
        waitFor { shown().size == 20 }
        assertEquals(names(1).take(20), shown())
    }

    @Test
    fun withoutNetworkTheTabSaysSo() {
        startServer()
        // With no active network info, the device reads as offline before the fragment loads.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        show(0)
        assertEquals("当前网络错误，请检查网络", latestToast())
    }

    @Test
    fun aFailedLoadSaysSo() {
        // A base URL the server does not serve makes every pet request fail.
        SpUtil.put("api_host_5", startServer().baseUrl("none"))
        show(0)
        waitFor { latestToast() == "加载失败，请下拉重试" }
    }

    @Test
    fun tappingAPetOpensItsDetails() {
        startServer()
        show(20)
        // Position 2 is the third cat, which is matched below by name in the same order.
        activity.findViewById<RecyclerView>(R.id.rv_pet_list)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(PetDetailPageActivity::class.java, activity.nextStarted()).setup().get()
        val pet = pets.first { it["name"].asString == names(1)[2] }
        // Details load after setup, so the test waits for a name before comparing.
        waitFor { detail.textOf(R.id.tv_pet_name).isNotEmpty() }
        assertEquals(pet["englishname"].asString, detail.textOf(R.id.tv_pet_english))
        assertEquals("性格：" + pet["character"].asString, detail.textOf(R.id.tv_pet_character))
    }
}
