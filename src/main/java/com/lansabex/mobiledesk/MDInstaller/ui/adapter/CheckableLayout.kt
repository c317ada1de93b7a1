/*
 * Makes a list row layout usable as a Checkable by handing its checked state to the first CheckBox
 * found among its descendants once inflation finishes. If no CheckBox is found, the state lives in
 * the checked field instead.
 */
package com.lansabex.mobiledesk.MDInstaller.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * @brief 체크박스를 포함하는 아이템 레이아웃 클래스.
 */
class CheckableLayout : LinearLayout, Checkable {
    internal var checked = false
    internal var checkableView : CheckBox? = null

    constructor(context: Context) : super(context){}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int) : super(context, attrs, defStyleAttr){}

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Searched here because the inflated children only exist after inflation completes.
        findCheckBox(this)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        checkableView?.let { it.isChecked = checked }
    }

    override fun isChecked(): Boolean {
        // When a CheckBox was found, its own state is returned and the checked field is ignored.
        return if (checkableView != null) checkableView!!.isChecked else checked
    }

    override fun toggle() {
        if (checkableView != null)
            checkableView!!.toggle()
        else
            checked = !checked
    }

    // 하위 뷰를 재귀적으로 탐색하여 처음 찾은 체크박스를 저장한다.
    private fun findCheckBox(group: ViewGroup) {
        val number: Int = group.childCount
        for (i in 0 until number) {
            if (group.getChildAt(i) is ViewGroup) {
                findCheckBox(group.getChildAt(i) as ViewGroup)
                // Stops at the first box a nested group yields, so the depth-first first match is
                // kept.
                if (checkableView != null) return
            } else if (group.getChildAt(i) is CheckBox) {
                checkableView = group.getChildAt(i) as CheckBox
                return
            }
        }
    }
}
