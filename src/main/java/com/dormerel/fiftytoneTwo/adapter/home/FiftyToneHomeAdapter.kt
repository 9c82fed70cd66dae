/*
 * Binds each HomeBean.RvBean into a home-list card showing its row name, up to five kana with
 * completion percentages, and an exercised/required count. The arrow icons do not page anything
 * here; they post a Message to the supplied handler, and the handler's owner decides what to do
 * with it. The sign icon opens a HomeStudyPopWindow below itself. The test button starts
 * FiftyTestActivity only once the row's exercises are done. refresh swaps in both the list and the
 * isAo flag and redraws every card, and isAo chooses which of two name and row-label pairs is
 * visible.
 */
package com.dormerel.fiftytoneTwo.adapter.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.model.HomeBean
import com.dormerel.fiftytoneTwo.ui.activity.answer.FiftyTestActivity
import com.dormerel.fiftytoneTwo.ui.popWindow.HomeStudyPopWindow
import com.dormerel.fiftytoneTwo.utils.ToastUtil

/**
 * context must be an Activity, because the sign icon's click casts it to one when it builds the
 * popup.
 */
class FiftyToneHomeAdapter(
    private val context: Context,
    private var data: List<HomeBean.RvBean>,
    private val handler: Handler,
    private var isAo: Boolean
) :
    RecyclerView.Adapter<FiftyToneHomeAdapter.ViewHolder>() {

    /**
     * Both fields are replaced before notifyDataSetChanged, so every visible holder rebinds with
     * the new list and flag together; no per-item diff is done.
     */
    fun refresh(data: List<HomeBean.RvBean>, isAo: Boolean) {
        this.data = data
        this.isAo = isAo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_fifty_tone_home, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // All listeners are set again on every bind, so a recycled holder picks up the position it
        // is currently showing.
        holder.ivSign.setOnClickListener {
            val pop =
                HomeStudyPopWindow(
                    context as Activity,
                    data[position].row_id,
                    data[position].no_review_count
                )
            // The popup is shifted left by 150dp minus half the name width; at a density of 3 with
            // a 200px name, x = -(450 - 100) = -350px from the icon's left edge.
            val halfNameWidth = holder.tvName.width / 2
            val x = -(ToastUtil.dip2px(context, 150F) - halfNameWidth)
            Log.d("FiftyToneHomeAdapter", x.toString())
            pop.showAsDropDown(it, x, 0, Gravity.BOTTOM)
        }
        // Both name views receive the same row_name below, so isAo only decides which pair of
        // views is visible, not what they say.
        if (isAo) {
            holder.tvName1.visibility = View.VISIBLE
            holder.tvName.visibility = View.GONE
            holder.tvHang.visibility = View.GONE
            holder.tvHang1.visibility = View.VISIBLE
        } else {
            holder.tvName.visibility = View.VISIBLE
            holder.tvName1.visibility = View.GONE
            holder.tvHang.visibility = View.VISIBLE
            holder.tvHang1.visibility = View.GONE
        }
        // The first card hides its left arrow and the last card hides its right arrow. A one-item
        // list matches position 0 first, so it shows only the right arrow.
        if (position == 0) {
            holder.ivLeft.visibility = View.GONE
            holder.ivRight.visibility = View.VISIBLE
        } else if (position == data.size - 1) {
            holder.ivLeft.visibility = View.VISIBLE
            holder.ivRight.visibility = View.GONE
        } else {
            holder.ivLeft.visibility = View.VISIBLE
            holder.ivRight.visibility = View.VISIBLE
        }
        holder.ivLeft.setOnClickListener {
            // obj "1" marks a left tap and "2" a right tap, while what carries the tapped card's
            // position for the handler.
            val message = Message()
            message.obj = "1"
            message.what = position
            handler.sendMessage(message)

        }
        holder.ivRight.setOnClickListener {

            val message = Message()
            message.obj = "2"
            message.what = position
            handler.sendMessage(message)
        }
        holder.tvName.text = data[position].row_name
        holder.tvName1.text = data[position].row_name
        holder.btnTest.setOnClickListener {
            // The test opens only when completed exercises reach the required count: 3 of 3 opens
            // the test, and 2 of 3 shows the toast. sort_id is fixed at "3", and guid and
            // review_id are sent empty.
            if (data[position].is_exercised_count >= data[position].exercise_count) {
                val intent = Intent(context, FiftyTestActivity::class.java)
                intent.putExtra("sort_id", "3")
                intent.putExtra("row_id", data[position].row_id)
                intent.putExtra("guid", "")
                intent.putExtra("review_id", "")
                context.startActivity(intent)
            } else {
                ToastUtil.showShortToast("请您先完成练习，才可以开始测试")
            }
        }
        // More than three entries fill the five kana and percent slots from indexes 0 to 4; a slot
        // with no entry stays empty.
        if (data[position].yin_data.size > 3) {
            // Indexes 0 to 3 are read directly, which the size > 3 check allows; only the fifth
            // slot can have no entry.
            holder.tvHomeName.visibility = View.VISIBLE
            holder.tvHomeName2.visibility = View.VISIBLE
            holder.tvHomeName3.visibility = View.VISIBLE

            holder.tvHomeName4.visibility = View.VISIBLE
            holder.tvHomeName5.visibility = View.VISIBLE

            holder.tvHomePercent.visibility = View.VISIBLE
            holder.tvHomePercent2.visibility = View.VISIBLE
            holder.tvHomePercent3.visibility = View.VISIBLE

            holder.tvHomePercent4.visibility = View.VISIBLE
            holder.tvHomePercent5.visibility = View.VISIBLE

            holder.tvHomeName.text = data[position].yin_data[0].ping_kana
            holder.tvHomeName2.text = data[position].yin_data[1].ping_kana
            holder.tvHomeName3.text = data[position].yin_data[2].ping_kana

            holder.tvHomeName4.text = data[position].yin_data[3].ping_kana
            holder.tvHomeName5.text = data[position].yin_data.getOrNull(4)?.ping_kana

            holder.tvHomePercent.text = data[position].yin_data[0].complete_rate.toString() + "%"
            holder.tvHomePercent2.text = data[position].yin_data[1].complete_rate.toString() + "%"
            holder.tvHomePercent3.text = data[position].yin_data[2].complete_rate.toString() + "%"

            holder.tvHomePercent4.text = data[position].yin_data[3].complete_rate.toString() + "%"
            holder.tvHomePercent5.text = data[position].yin_data.getOrNull(4)?.let { it.complete_rate.toString() + "%" }
        } else if (data[position].yin_data.size == 1) {
            holder.tvHomeName.visibility = View.VISIBLE
            holder.tvHomeName2.visibility = View.INVISIBLE
            holder.tvHomeName3.visibility = View.INVISIBLE

            holder.tvHomeName4.visibility = View.INVISIBLE
            holder.tvHomeName5.visibility = View.INVISIBLE

            holder.tvHomePercent.visibility = View.VISIBLE
            holder.tvHomePercent2.visibility = View.INVISIBLE
            holder.tvHomePercent3.visibility = View.INVISIBLE

            holder.tvHomePercent4.visibility = View.INVISIBLE
            holder.tvHomePercent5.visibility = View.INVISIBLE

            holder.tvHomeName.text = data[position].yin_data[0].ping_kana

            holder.tvHomePercent.text = data[position].yin_data[0].complete_rate.toString() + "%"
        } else {
            // This branch covers zero, two or three entries. All slots are first made visible,
            // then slots 4 and 5 are hidden again below. Their final state is INVISIBLE.
            holder.tvHomeName.visibility = View.VISIBLE
            holder.tvHomeName2.visibility = View.VISIBLE
            holder.tvHomeName3.visibility = View.VISIBLE

            holder.tvHomeName4.visibility = View.VISIBLE
            holder.tvHomeName5.visibility = View.VISIBLE

            holder.tvHomePercent.visibility = View.VISIBLE
            holder.tvHomePercent2.visibility = View.VISIBLE
            holder.tvHomePercent3.visibility = View.VISIBLE

            holder.tvHomePercent4.visibility = View.VISIBLE
            holder.tvHomePercent5.visibility = View.VISIBLE

            // getOrNull leaves a slot's text null, which displays as empty. With two entries the
            // third slot is blank, and with zero entries all three are blank.
            holder.tvHomeName.text = data[position].yin_data.getOrNull(0)?.ping_kana
            holder.tvHomeName2.text = data[position].yin_data.getOrNull(1)?.ping_kana
            holder.tvHomeName3.text = data[position].yin_data.getOrNull(2)?.ping_kana

            holder.tvHomeName4.visibility = View.INVISIBLE
            holder.tvHomeName5.visibility = View.INVISIBLE

            holder.tvHomePercent.text = data[position].yin_data.getOrNull(0)?.let { it.complete_rate.toString() + "%" }
            holder.tvHomePercent2.text = data[position].yin_data.getOrNull(1)?.let { it.complete_rate.toString() + "%" }
            holder.tvHomePercent3.text = data[position].yin_data.getOrNull(2)?.let { it.complete_rate.toString() + "%" }

            holder.tvHomePercent4.visibility = View.INVISIBLE
            holder.tvHomePercent5.visibility = View.INVISIBLE
        }
        // For example, 2 exercised out of 5 required shows "2/5次".
        holder.tvHomeItemCount.text =
            data[position].is_exercised_count.toString() + "/" + data[position].exercise_count.toString() + "次"
    }

    /**
     * One card per list entry; this count follows whatever list refresh last supplied.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    // 自定义ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once when the holder is created; onBindViewHolder only changes
         * its text, visibility and listeners.
         */
        val ivLeft: ImageView = itemView.findViewById(R.id.iv_home_left)
        val ivRight: ImageView = itemView.findViewById(R.id.iv_home_right)
        val tvName: TextView = itemView.findViewById(R.id.tv_name_fifty)
        val tvName1: TextView = itemView.findViewById(R.id.tv_name_fifty1)
        val tvHang: TextView = itemView.findViewById(R.id.tv_hang)
        val tvHang1: TextView = itemView.findViewById(R.id.tv_hang1)
        val btnTest: Button = itemView.findViewById(R.id.btn_fifty_go_test)
        val tvHomeName: TextView = itemView.findViewById(R.id.tv_home_name)
        val tvHomeName2: TextView = itemView.findViewById(R.id.tv_home_name2)
        val tvHomeName3: TextView = itemView.findViewById(R.id.tv_home_name3)

        val tvHomeName4: TextView = itemView.findViewById(R.id.tv_home_name4)
        val tvHomeName5: TextView = itemView.findViewById(R.id.tv_home_name5)

        val tvHomePercent: TextView = itemView.findViewById(R.id.tv_home_percent)
        val tvHomePercent2: TextView = itemView.findViewById(R.id.tv_home_percent2)
        val tvHomePercent3: TextView = itemView.findViewById(R.id.tv_home_percent3)

        val tvHomePercent4: TextView = itemView.findViewById(R.id.tv_home_percent4)
        val tvHomePercent5: TextView = itemView.findViewById(R.id.tv_home_percent5)
        /**
         * This icon is both the click target and the anchor that the study popup drops down from.
         */
        val ivSign: ImageView = itemView.findViewById(R.id.iv_sign)
        val tvHomeItemCount: TextView = itemView.findViewById(R.id.tv_home_item_count)

    }

}
