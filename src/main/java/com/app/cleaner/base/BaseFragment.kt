/*
 * The view is inflated unattached and returned for the fragment to host. Once it exists, the hooks
 * run in order with resetAndQuery last, and the no-argument onViewStateRestored runs after the
 * state is restored.
 */
package com.app.cleaner.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the tab's layout, then calls the tab's hooks in order; resetAndQuery is the first load.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        initView()
        setupViews()
        initData()
        // Runs last, so the data query starts only after the view and data hooks are set up.
        resetAndQuery()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onViewStateRestored()
    }

    open fun onViewCreated() {}

    open fun initView() {}

    open fun setupViews() {}

    open fun initData() {}

    open fun onViewStateRestored() {}

    open fun resetAndQuery() {}
}
