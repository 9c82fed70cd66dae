/*
 * Backs an expandable review list in which each group row shows a hiragana. Each group opens to
 * one child row that shows the katakana and romaji taken from the same position in children. Both
 * rows are built by text, which reuses or inflates a platform single-TextView layout.
 */
package com.dormerel.fiftytoneTwo.adapter.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.dormerel.fiftytoneTwo.model.ReviewBean

/**
 * The reviewed kana: each item of groups is a group, and the item at the same place in children
 * its one child, with its katakana and romaji.
 */
open class MyExtendableListViewAdapter(
    private val context: Context,
    private val groups: List<ReviewBean.DataBean>,
    private val children: List<ReviewBean.DataBean>
) : BaseExpandableListAdapter() {
    override fun getGroupCount(): Int = groups.size
    /**
     * Each group has exactly one child, so children must be at least as long as groups, or
     * getChildView throws for the missing index.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1
    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]
    /**
     * The child is found by groupPosition alone, since childPosition can only be 0 here.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = children[groupPosition]
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    /**
     * childPosition is 0 for every child, so child ids are told apart only within their group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
    override fun hasStableIds(): Boolean = true
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, groups[groupPosition].ping_kana)
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        val item = children[groupPosition]
        return text(convertView, parent, android.R.layout.simple_list_item_1, item.pian_kana + "  " + item.roma)
    }

    private fun text(convertView: View?, parent: ViewGroup, layout: Int, text: String): View {
        // The cast holds because both platform layouts passed in have a TextView as their root; a
        // recycled convertView is given back with only its text changed.
        val view = (convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)) as TextView
        view.text = text
        return view
    }
}
