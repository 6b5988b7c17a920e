/*
 * Subclasses give a layout and fill it in initView; onCreate sets the window up around it, and
 * show and dismiss run optional animators on the window's decor view. The show animator falls back
 * to the in animator and the hide animator to the out animator; with none, showing and dismissing
 * happen at once.
 */
package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog of one layout: dimmed behind, a share of the screen wide, initView after the layout is
 * set. dialogContext (also ownerContext) is the context it was made with, usually the Activity.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    val dialogContext: Context = context

    val ownerContext: Context get() = dialogContext

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getDimAmount(): Float = 0.5f

    open fun getWidthRatio(): Float = 0.85f

    open fun getInAnimator(): AnimatorSet? = null

    open fun getOutAnimator(): AnimatorSet? = null

    open fun getShowAnimator(): AnimatorSet? = null

    open fun getHideAnimator(): AnimatorSet? = null

    /** A dialog's own title and footer objects; none by default. */
    open fun getCustomTitle(): Any? = null

    open fun getCustomFooter(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(getDimAmount())
            // The width is a share of the screen, so 1080 px at 0.85 gives 918 px; the height
            // follows the content.
            setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Runs after the layout is set, so findViewById works inside it.
        initView()
    }

    override fun show() {
        super.show()
        (getShowAnimator() ?: getInAnimator())?.run {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val animator = getHideAnimator() ?: getOutAnimator()
        if (animator == null) {
            super.dismiss()
            return
        }
        animator.setTarget(window?.decorView)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog's dismiss directly; calling this class's dismiss would start the
                // animator again.
                super@BaseDialog.dismiss()
            }
        })
        animator.start()
    }
}
