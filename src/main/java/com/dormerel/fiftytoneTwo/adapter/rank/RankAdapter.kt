/*
 * Shows circle posts as item_message rows, each with a title, avatar, nickname, reply count and
 * publish time, and opens CircleDetailActivity when a row's rl_go container is tapped.
 * onBindViewHolder both fills the row and sets the tap handler, which copies the post's fields
 * into Intent extras under fixed string keys.
 */
package com.dormerel.fiftytoneTwo.adapter.rank

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.model.circleDetailListBean
import com.dormerel.fiftytoneTwo.ui.activity.CircleDetailActivity

import de.hdodenhof.circleimageview.CircleImageView

class RankAdapter(private val context: Context, private val data: List<circleDetailListBean.RvBean>)
    :RecyclerView.Adapter<RankAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_message, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = data[position].title
        Glide.with(context).load("http://" + data[position].avatar).into(holder.civ)
        holder.name.text = data[position].nickname
        // The fixed Chinese text around the comment count and the creation time forms the
        // reply-count and publish-time labels.
        holder.number.text = "共" + data[position].comment_count + "条回复>"
        holder.tvTime.text = "发布时间：" + data[position].createtime
        // The handler reads data[position] at tap time, using the position captured when this row
        // was bound.
        holder.rl_go.setOnClickListener {
            val intent = Intent(context, CircleDetailActivity::class.java)
            intent.putExtra("title", data[position].title)
            intent.putExtra("content", data[position].content)
            // Null image, sound and h5_url sources become empty strings, so those extras are
            // always present as Strings.
            if (data[position].img_source != null) {
                intent.putExtra("img", data[position].img_source)
            }else{
                intent.putExtra("img", "")
            }
            if (data[position].sound_source != null) {
                intent.putExtra("sound", data[position].sound_source)
            }else{
                intent.putExtra("sound", "")
            }
                intent.putExtra("avatar", data[position].avatar)
                intent.putExtra("nickname", data[position].nickname)
                // Only like_count is turned into text; comment_count, is_like, id and category
                // keep their own types, so the receiver must read each with the matching getter.
                intent.putExtra("like", data[position].like_count.toString())
                intent.putExtra("comment", data[position].comment_count)
                intent.putExtra("isLike", data[position].is_like)
                intent.putExtra("article_id", data[position].id)
                if (data[position].h5_url != null) {
                    intent.putExtra("h5_url", data[position].h5_url)
                }else{
                    intent.putExtra("h5_url", "")
                }
                intent.putExtra("category", data[position].category)
                context.startActivity(intent)
            }
        }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView
        val civ: CircleImageView
        val name: TextView
        val number: TextView
        val tvTime: TextView
        val rl_go: RelativeLayout
        init {
            title = itemView.findViewById(R.id.tv_title)
            civ = itemView.findViewById(R.id.civ_message)
            name = itemView.findViewById(R.id.tv_name)
            number = itemView.findViewById(R.id.tv_number)
            tvTime = itemView.findViewById(R.id.tv_time)
            rl_go = itemView.findViewById(R.id.rl_go)
        }

    }
}
