package com.dormerel.fiftytoneTwo.ui.fragment.home

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtFragment
import com.dormerel.fiftytoneTwo.ui.activity.search.SearchActivity
import com.dormerel.fiftytoneTwo.utils.ToastUtil

class HomeFragment : BaseKtFragment() {
    override fun initView(){

    }
    override fun initData(){
        // The click handler reads the field when tapped, so the search uses whatever is typed at
        // that moment.
        requireView().findViewById<Button>(R.id.btn_search)
                .setOnClickListener {
                    // Empty input shows a toast and does not open SearchActivity. Whitespace-only
                    // input counts as non-empty and is passed on.
                    if(requireView().findViewById<EditText>(R.id.et_search).text.toString().length>0){
                        val key = requireView().findViewById<EditText>(R.id.et_search).text.toString()
                        val intent = Intent(activity,SearchActivity::class.java)
                        // The query is carried under the extra name "key", and the receiving
                        // activity must read that same name.
                        intent.putExtra("key",key)
                        startActivity(intent)
                    }else{
                        ToastUtil.showShortToast("请输入要搜索的内容")
                    }
        }
    }
    override fun setLayout(): Int {
        return R.layout.fragment_home
    }
}
