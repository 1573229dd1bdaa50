/*
 * Footer holder that reflects a paging LoadState: a progress bar while loading, and an error
 * message with a retry button on error. Callers obtain it through create, which inflates the
 * footer layout and passes in the retry and notLoginError callbacks.
 */
package com.fenletec.bridge.screens.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ReposLoadStateFooterViewItemBinding

class ReposLoadStateViewHolder(
    private val binding: ReposLoadStateFooterViewItemBinding,
    retry: () -> Unit,
    private val notLoginError: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once at construction and bind never touches it, so the same retry
        // callback serves every load state.
        binding.retryButton.setOnClickListener { retry() }
    }

    fun bind(loadState: LoadState) {
        val isError = loadState is LoadState.Error

        if (isError) {
            (loadState as LoadState.Error).error.localizedMessage.let {
                binding.errorMsg.text = it ?: "error"
                if (it == "Not login!") notLoginError()
            }
        }

        // Visibility is reset on every bind, so a NotLoading state, which is neither Loading nor
        // Error, hides all three views.
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = isError
        binding.errorMsg.isVisible = isError
    }

    companion object {
        fun create(
            parent: ViewGroup,
            retry: () -> Unit,
            notLoginError: () -> Unit,
        ): ReposLoadStateViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.repos_load_state_footer_view_item, parent, false)
            return ReposLoadStateViewHolder(
                binding = ReposLoadStateFooterViewItemBinding.bind(view),
                retry = retry,
                notLoginError = notLoginError,
            )
        }

    }
}
