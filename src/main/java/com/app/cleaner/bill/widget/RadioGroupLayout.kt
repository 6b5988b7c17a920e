/*
 * Keeps at most one RadioButton child of a GridLayout checked and reports the checked id to one
 * listener. A check arrives by one of three paths: a checked button added through addView, a call
 * to check, or a user toggle caught by the CheckedChangeListener that ChildHierarchyListener
 * attaches to each direct RadioButton child. Each path unchecks the previous button with
 * ignoreCheckChange raised, so the nested check events return early. It then lowers the flag and
 * records the new id through setCheckedId.
 */
package com.app.cleaner.bill.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.RadioButton
import androidx.annotation.IdRes
import androidx.annotation.RequiresApi

// GridLayout that keeps its RadioButton children mutually exclusive
class RadioGroupLayout : GridLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The listener is registered through super so the group itself sees every child added or
        // removed. Property initializers run before this constructor body, so hierarchyListener
        // already exists here.
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    /**
     * Raised while the group itself changes a child's checked state, so CheckedChangeListener
     * skips those events instead of recording them.
     */
    private var ignoreCheckChange = false
    private var checkedIdListener: CheckedIdListener? = null
    /**
     * Id of the checked button, or -1 when none is checked; assigning it directly neither unchecks
     * the old button nor notifies the listener.
     */
    var mCheckedId = -1

    private fun setCheckedId(@IdRes id: Int) {
        mCheckedId = id

        checkedIdListener?.onCheckedIdChanged(this, id)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioButton) {
            if (child.isChecked) {
                // A generated id lets setChildChecked find this button later through mCheckedId.
                if (child.id == View.NO_ID) child.id = View.generateViewId()
                ignoreCheckChange = true
                if (mCheckedId != -1) {
                    //取消单选组里面的旧的单选按钮
                    setChildChecked(mCheckedId, false)
                }
                ignoreCheckChange = false
                setCheckedId(child.id)
            }
        }
        super.addView(child, index, params)
    }

    /** Checks the button [id] (-1: none) and unchecks the one checked before. */
    fun check(@IdRes id: Int) {
        // Asking for the id already checked does nothing and sends no notification. With
        // mCheckedId 5, check(7) unchecks 5 and checks 7 while the flag is raised, then notifies
        // the listener once with 7.
        if (id != -1 && id == mCheckedId) return
        ignoreCheckChange = true
        if (mCheckedId != -1) setChildChecked(mCheckedId, false)
        if (id != -1) setChildChecked(id, true)
        ignoreCheckChange = false
        setCheckedId(id)
    }

    fun setChildChecked(@IdRes checkedId: Int, checked: Boolean) {
        val checkView = findViewById<View>(checkedId)
        // Ids that match no view, or match a view that is not a RadioButton, are ignored.
        if (null != checkView && checkView is RadioButton) {
            checkView.isChecked = checked
        }
    }

    private val hierarchyListener = ChildHierarchyListener()

    private val checkedChangeListener = CheckedChangeListener()

    fun interface CheckedIdListener {
        fun onCheckedIdChanged(group: RadioGroupLayout, @IdRes checkedId: Int)
    }

    fun setOnCheckedChangeListener(listener: CheckedIdListener) {
        checkedIdListener = listener
    }

    inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (ignoreCheckChange) {
                return
            }
            ignoreCheckChange = true
            if (mCheckedId != -1) {
                //取消单选组里面的旧的单选按钮
                setChildChecked(mCheckedId, false)
            }
            ignoreCheckChange = false
            // When the user checks 7 while 5 is checked, 5 is unchecked silently and 7 is
            // reported; a button turning off on its own reports -1.
            setCheckedId(if (isChecked) buttonView.id else -1)
        }

    }

    inner class ChildHierarchyListener : ViewGroup.OnHierarchyChangeListener {

        private var passThroughListener: ViewGroup.OnHierarchyChangeListener? = null

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        override fun onChildViewAdded(parent: View, child: View) {
            // Only direct RadioButton children join the group; nested ones are left alone.
            if (parent == this@RadioGroupLayout && child is RadioButton) {
                if (child.id == View.NO_ID) {
                    child.id = View.generateViewId()
                }
                child.setOnCheckedChangeListener(checkedChangeListener)
            }

            if (this.passThroughListener != null) {
                this.passThroughListener!!.onChildViewAdded(parent, child)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent == this@RadioGroupLayout && child is RadioButton) {
                // Detaching the listener stops a removed button from changing this group's state.
                child.setOnCheckedChangeListener(null)
            }
            if (this.passThroughListener != null) {
                this.passThroughListener!!.onChildViewRemoved(parent, child)
            }
        }
    }
}
