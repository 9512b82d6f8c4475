package com.ss.android.application.article.detail.newdetail.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ss.android.article.master.id.R

/** The box a comment is written in, over the page of the article it is on. */
class WriteCommentFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply { setHint(R.string.comment_empty) }
}
