/*
 * RecyclerView holder that keeps a row's data binding, using its root as the item view.
 */
package com.tormedex.triominoes.view

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
