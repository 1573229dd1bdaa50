package com.fenletec.bridge.screens.common.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * Header and footer of a paging list: shows the load state of the list it is attached to. retry
 * reloads the failed page; notLogin is called when the server reports that the session is gone.
 */
class ReposLoadStateAdapter(
    private val retry: () -> Unit,
    private val notLogin: () -> Unit,
) : LoadStateAdapter<ReposLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: ReposLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ReposLoadStateViewHolder {
        return ReposLoadStateViewHolder.create(parent, retry, notLogin)
    }
}
