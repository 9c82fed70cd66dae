/*
 * Binds a list of medal records to item_my rows in a RecyclerView, showing each medal's name,
 * instructions, an image chosen by completion state, a count text and a progress bar. The inner
 * ViewHolder looks up the row's views once, and onBindViewHolder fills them from the record at the
 * given position.
 */
package com.dormerel.fiftytoneTwo.adapter.my

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.model.UserMedalListBean

class MyAdapter(private val context: Context, private val data: List<UserMedalListBean.RvBean>)
    :RecyclerView.Adapter<MyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAdapter.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_my, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyAdapter.ViewHolder, position: Int) {
        holder.tvName.text = data[position].base_data.medal_name
        holder.tvInstructions.text = data[position].base_data.medal_instructions
        // Only the exact string "Y" selects the completed image; any other value loads the
        // not-completed image.
        if (data[position].base_data.have_complete_medal == "Y") {
            Glide.with(context).load(data[position].base_data.medal_img_url).into(holder.iv)
        }else{
            Glide.with(context).load(data[position].base_data.no_complete_medal_img_url).into(holder.iv)
        }
        val userCompleteCount = data[position].base_data.user_complete_count
        // Target is the first medal level not yet completed, otherwise the last level
        var targetCount = "1"
        // Example: flags Y(5), N(10), N(20) stop at 10; Y(5), Y(10) end with the last count, 10;
        // an empty medal_data keeps "1".
        for (i in 0 until data[position].medal_data.size) {
            if (data[position].medal_data[i].complete_flag == "N") {
                targetCount = data[position].medal_data[i].complete_count
                break
            }
            targetCount = data[position].medal_data[i].complete_count
        }
        holder.tvComplete.text = "$userCompleteCount/$targetCount"
        // Integer division gives a whole percentage, so 3 of 10 gives 300/10 = 30; both count
        // strings must hold plain integers.
        holder.pb.progress = Integer.parseInt(userCompleteCount)*100/Integer.parseInt(targetCount)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Views are found once per holder, so each bind only sets their contents.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvInstructions: TextView
        val iv: ImageView
        val tvComplete: TextView
        val pb: ProgressBar
        init {
            tvName = itemView.findViewById(R.id.tv_medal_name)
            tvInstructions = itemView.findViewById(R.id.tv_medal_induct)
            iv = itemView.findViewById(R.id.iv_my_cup)
            tvComplete = itemView.findViewById(R.id.tv_medal_progress)
            pb = itemView.findViewById(R.id.pb_medal)

        }

    }
}
