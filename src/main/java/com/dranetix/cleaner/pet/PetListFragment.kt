/*
 * Shows a paged pet list with two category tabs, loading each page from a network API that needs
 * an account key kept in SpUtil. Tab clicks, pull-to-refresh, load-more and resetAndQuery all
 * change the shared page and category fields, then call queryPetList. queryPetList cancels any
 * running loadJob, requests the page in a coroutine on the main dispatcher, and either replaces or
 * merges the adapter's data. When no key is stored, fetchAccountKey is asked for one, and its
 * callback starts the query again. Item clicks open PetDetailPageActivity with the tapped pet's
 * name, from inside the block passed to AdHelper.showClickAdThen.
 */
package com.dranetix.cleaner.pet

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.app.cleaner.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zs.clean.c.master.R
import com.petapi.model.PetData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ads.core.AdHelper
import common.network.api.ApiClient
import core.util.common.NetworkUtil
import app.charging.cache.SpUtil
import common.utils.tool.StatusBarUtil
import app.charging.cache.ToastUtil
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 宠物列表Fragment
 */
class PetListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The page number sent with each request starts at 1. queryPetList itself increments it when
     * it chains the follow-up request, so after a load it holds the last page fetched.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * This value is sent unchanged to getPetList. Only the tab handlers and resetAndQuery write
     * it.
     */
    private var category = 1 // 1-猫，0-狗
    private var adapter: PetListAdapter? = null
    private var loadJob: Job? = null
    /**
     * This is the list last handed to the adapter. Each response assigns it a new list instance
     * rather than only changing it in place.
     */
    private var pets = mutableListOf<PetData>()

    override fun getLayoutId(): Int {
        return 2131492932
    }

    override fun initView() {
        // Sets the flag that onResume clears again.
        SpUtil.put("ispet_na",true)
        StatusBarUtil.fitTitleBar(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ly_top_title))

        adapter = PetListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_pet_list)?.adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more starts disabled, and queryPetList enables it only after a response shows items
        // beyond page * pageSize.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        // 猫标签点击
        requireView().findViewById<LinearLayout>(R.id.rl_cat_tab).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so it does not start a second
            // reload.
            if (requireView().findViewById<LinearLayout>(R.id.rl_cat_tab).isSelected) return@setOnClickListener
            resetTabState()
            page = 1
            category = 1
            // queryPetList only launches the request here, so the tab styling below is applied
            // before any results arrive.
            queryPetList(true)
            requireView().findViewById<ImageView>(R.id.iv_cat_tab).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.rl_cat_tab).isSelected = true
            requireView().findViewById<TextView>(R.id.tv_cat_tab).setTextColor(requireContext().resources.getColor(2131099757))
            requireView().findViewById<TextView>(R.id.tv_cat_tab).textSize = 18f
            requireView().findViewById<TextView>(R.id.tv_cat_tab).setTypeface(null, Typeface.BOLD)
        }

        // 狗标签点击
        requireView().findViewById<LinearLayout>(R.id.rl_dog_tab).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.rl_dog_tab).isSelected) return@setOnClickListener
            resetTabState()
            page = 1
            category = 0
            queryPetList(true)
            requireView().findViewById<ImageView>(R.id.iv_dog_tab).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.rl_dog_tab).isSelected = true
            requireView().findViewById<TextView>(R.id.tv_dog_tab).setTextColor(requireContext().resources.getColor(2131099757))
            requireView().findViewById<TextView>(R.id.tv_dog_tab).textSize = 18f
            requireView().findViewById<TextView>(R.id.tv_dog_tab).setTypeface(null, Typeface.BOLD)
        }

        // 宠物列表项点击（进入详情）
        adapter!!.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>,view: View, i: Int) {
                // Ignores a position that is past the adapter's current data.
                if (i >= this@PetListFragment.adapter!!.data.size) return
                AdHelper.showClickAdThen(requireActivity()) {
                    // 跳转宠物详情页
                    val intent = Intent(requireActivity(), PetDetailPageActivity::class.java)
                    // The item is read inside the callback, so it comes from the adapter's data at
                    // that moment.
                    val data = this@PetListFragment.adapter!!.data[i]
                    startActivity(intent.putExtra("petName",data.name))
                }
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The page reset and reload run inside the AdHelper callback. finishRefresh runs as soon
        // as queryPetList returns, before the launched request completes.
        AdHelper.showAdThen(requireActivity()) {
            page = 1
            queryPetList(true)
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        AdHelper.showAdThen(requireActivity()) {
            // Because queryPetList(true) chains one more page, page moves forward by two in all.
            page ++
            queryPetList(true)
            refreshLayout.finishLoadMore()
        }
    }

    private fun queryPetList(freshLoad: Boolean) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast("当前网络错误，请检查网络")
        }
        // Without a stored key, no request is made. fetchAccountKey stores the key it receives and,
        // when that key is not empty, calls queryPetList(true) again.
        if (SpUtil.getString("jisu_ak").isNullOrEmpty()) {
            fetchAccountKey()
            return
        }
        // A newer query replaces the one still in flight, so its results never mix into this one.
        loadJob?.cancel()
        // Only loadJob refers to this coroutine, so cancelling it here and in onDestroyView is
        // what stops a load.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClient(5).getService()
                val response = api.getPetList(SpUtil.getString("jisu_ak"), category, page, pageSize)
                // Only a status of 0 with a non-null result is handled. Any other response leaves
                // the list and the load-more state unchanged.
                if (response.status == 0 && response.result != null) {
                    val result = response.result
                    // The list is replaced only when the server reports page 1 and the caller
                    // asked for a fresh load; every other response is appended.
                    if (result?.page == 1 && freshLoad) {
                        pets.clear()
                        pets = result?.list as MutableList<PetData>
                        adapter!!.setNewInstance(pets)
                    } else {
                        // Example: existing [A, B] plus new [B, C] gives [A, B, B, C], and the
                        // name filter keeps the first of each, giving [A, B, C].
                        pets.addAll(result?.list as MutableList<PetData>)
                        // 按名称去重
                        val uniqueSet = HashSet<String>()
                        pets = pets.filter {
                            uniqueSet.add(it.name)
                        } as MutableList<PetData>
                        adapter!!.setNewInstance(pets)
                    }
                    // Example with page 2 and pageSize 10: a total of 15 gives 20 > 15 and
                    // disables load-more, while a total of 20 or 25 keeps it enabled.
                    if (page * pageSize > response.result!!.total) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    }else{
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }

                    // A fresh load chains one follow-up request for the next page with freshLoad
                    // false, and that request does not chain again. So a tab switch or reset
                    // fetches pages 1 and 2, and a load-more from page 2 fetches pages 3 and 4.
                    if(freshLoad){
                        page ++
                        queryPetList(false)
                    }

                }
            } catch (e: Exception) {
                // A cancellation from a newer query or from onDestroyView ends silently. Any other
                // failure shows a toast asking the user to pull down and retry.
                if (e !is CancellationException) ToastUtil.showToast("加载失败，请下拉重试")
            }
        }
    }

    private fun fetchAccountKey() {
        // The result comes back through the jishuInfro callback, not as a return value.
        KeyInfro.getAcccount("cqlds", false, "lxzswl", object : AccountCallBack {
            override fun jishuInfro(s: String?) {
                // The value is stored even when it is null or empty. In that case the next
                // queryPetList finds no key and calls fetchAccountKey again.
                SpUtil.put("jisu_ak", s)
                if (!s.isNullOrEmpty()) queryPetList(true)
            }
        })
    }

    /**
     * Puts both tabs into the unselected style, and the caller then styles the chosen tab.
     */
    private fun resetTabState() {
        requireView().findViewById<LinearLayout>(R.id.rl_cat_tab).isSelected = false
        requireView().findViewById<LinearLayout>(R.id.rl_dog_tab).isSelected = false
        requireView().findViewById<ImageView>(R.id.iv_cat_tab).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_dog_tab).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_cat_tab).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_dog_tab).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_cat_tab).setTextColor(requireContext().resources.getColor(2131099751))
        requireView().findViewById<TextView>(R.id.tv_dog_tab).setTextColor(requireContext().resources.getColor(2131099751))
        requireView().findViewById<TextView>(R.id.tv_cat_tab).textSize = 16f
        requireView().findViewById<TextView>(R.id.tv_dog_tab).textSize = 16f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that initView set, so it stays true only until the first resume.
        if (SpUtil.getBoolean("ispet_na")){
            SpUtil.put("ispet_na",false)
        }
    }

    /**
     * Restores category 1 and the first tab's selected style without calling resetTabState, so the
     * other tab keeps whatever style it had. After that it starts a fresh load.
     */
    override fun resetAndQuery() {
        page = 1
        category = 1
        requireView().findViewById<ImageView>(R.id.iv_cat_tab).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.rl_cat_tab).isSelected = true
        requireView().findViewById<TextView>(R.id.tv_cat_tab).setTextColor(requireContext().resources.getColor(2131099757))
        requireView().findViewById<TextView>(R.id.tv_cat_tab).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.tv_cat_tab).textSize = 18f
        queryPetList(true)
    }

}
