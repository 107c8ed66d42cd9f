package com.tormedex.triominoes.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tormedex.triominoes.R

/**
 * Shows the help texts and the demo pictures.
 */
class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
    }
}
