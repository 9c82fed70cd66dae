package com.dormerel.fiftytoneTwo.adapter.review

import android.content.Context
import com.dormerel.fiftytoneTwo.model.ReviewBean

/** The kana not yet reviewed, shown as MyExtendableListViewAdapter shows the reviewed ones. */
class MyExtendableListViewTwoAdapter(
    context: Context,
    groups: List<ReviewBean.DataBean>,
    children: List<ReviewBean.DataBean>
) : MyExtendableListViewAdapter(context, groups, children)
