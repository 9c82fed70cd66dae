/*
 * Shows search results as a list: each SearchBean.RvBean row displays its text and word
 * translation, and tapping a row opens StudyWordActivity with that row's fields passed as intent
 * extras. The list is given at construction and only read, so getItemCount and onBindViewHolder
 * index straight into it, and ViewHolder looks up the row views once so binding only sets text and
 * a listener.
 */
package com.dormerel.fiftytoneTwo.adapter.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.model.SearchBean
import com.dormerel.fiftytoneTwo.ui.activity.study.StudyWordActivity
import com.dormerel.fiftytoneTwo.utils.NoDoubleClickListener

/**
 * 搜索结果展示的适配器
 */
class SearchRecycleAdapter constructor(
    private val context: Context,
    private val data: List<SearchBean.RvBean>
) : RecyclerView.Adapter<SearchRecycleAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
        // adds the view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_search_list, parent, false) //加载布局
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.tvName.text = data[i].text
        viewHolder.tvTranslation.text = data[i].wordTranslation

        // A new listener is set on every bind, replacing the one left from the row's previous item
        // when the holder is recycled.
        viewHolder.relativeLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The item is read through adapterPosition at click time rather than the bound
                // index i, so the extras match the item the row shows now even if positions
                // shifted after binding.
                val intent = Intent(context, StudyWordActivity::class.java)
                intent.putExtra("Ja", data.get(viewHolder.adapterPosition).text)
                intent.putExtra("Cx", data.get(viewHolder.adapterPosition).type)
                intent.putExtra("Pic", data.get(viewHolder.adapterPosition).image)
                intent.putExtra("Je", data.get(viewHolder.adapterPosition).exampleText)
                intent.putExtra("Ce", data.get(viewHolder.adapterPosition).exampleTranslate)
                intent.putExtra("Ch", data.get(viewHolder.adapterPosition).wordTranslation)
                intent.putExtra("Jaudio", data.get(viewHolder.adapterPosition).wordsound)
                intent.putExtra("Jsentence", data.get(viewHolder.adapterPosition).exampleSound)
                intent.putExtra("Tag", -1)
                intent.putExtra("Jvideo", "")
                context.startActivity(intent)
            }
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_search_item)
        val tvTranslation: TextView = itemView.findViewById(R.id.tv_search_item_t)
        val relativeLayout: RelativeLayout = itemView.findViewById(R.id.rl_search_list)
    }

}
