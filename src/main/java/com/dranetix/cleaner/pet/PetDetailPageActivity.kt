/*
 * The title is set from the extra at once. A coroutine in lifecycleScope then asks the pet API for
 * that name, along with the stored "jisu_ak" value. A status of 0 with a result fills the detail
 * fields; otherwise the response's msg is shown, and any exception shows the network error.
 */
package com.dranetix.cleaner.pet

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.charging.cache.SpUtil
import app.charging.cache.ToastUtil
import com.app.cleaner.base.BaseActivity
import com.petapi.model.PetData
import com.zs.clean.c.master.R
import common.network.api.ApiClient
import common.utils.tool.StatusBarUtil
import kotlinx.coroutines.launch

/**
 * 宠物详情页: the details of the pet named by the "petName" extra, from the pet API.
 */
class PetDetailPageActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_pet_detail

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.rl_title))
        val petName = intent.getStringExtra("petName")
        findViewById<TextView>(R.id.tv_title).text = petName
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        lifecycleScope.launch {
            try {
                // The stored value is read on every open and is null when it was never saved.
                val response = ApiClient(5).getService().getPetDetail(SpUtil.getString("jisu_ak"), petName)
                val pet = response.result
                // Both checks must pass; a status of 0 without a result goes to the msg toast.
                if (response.status == 0 && pet != null) showPet(pet) else ToastUtil.show(response.msg)
            } catch (e: Exception) {
                ToastUtil.show("当前网络错误，请检查网络")
            }
        }
    }

    private fun showPet(pet: PetData) {
        findViewById<TextView>(R.id.tv_pet_name).text = pet.name
        findViewById<TextView>(R.id.tv_pet_english).text = pet.englishname
        // Each field is a string resource with the value formatted in, so the labels stay in
        // resources.
        findViewById<TextView>(R.id.tv_pet_price).text = getString(R.string.pet_price, pet.price)
        findViewById<TextView>(R.id.tv_pet_lifetime).text = getString(R.string.pet_lifetime, pet.lifetime)
        findViewById<TextView>(R.id.tv_pet_character).text = getString(R.string.pet_character, pet.character)
        findViewById<TextView>(R.id.tv_pet_feed).text = getString(R.string.pet_feed, pet.feed)
    }
}
