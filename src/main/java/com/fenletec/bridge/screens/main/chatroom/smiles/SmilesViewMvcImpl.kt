/*
 * Builds the smiles picker view from DialogSmilesBinding and reports which smile image the user
 * tapped. The constructor inflates the layout, makes its root the view root, and registers this
 * object as the click handler of every smile image. Each tap goes through onClick, which turns the
 * tapped view's tag into a string and hands it to the single SmileClickListener. That listener is
 * attached once through enableSmilesClickAndListen, and taps are dropped until then.
 */
package com.fenletec.bridge.screens.main.chatroom.smiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenletec.bridge.databinding.DialogSmilesBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class SmilesViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?, ): BaseViewMvc(), View.OnClickListener {


    interface SmileClickListener {
        fun onSmilesSelected(smileName: String)
    }
    /**
     * Stays null until enableSmilesClickAndListen runs, and only one listener can ever be set.
     */
    private var mSmilesClickListener: SmileClickListener? = null

    private val mViewBinding: DialogSmilesBinding

    init {
        mViewBinding = DialogSmilesBinding.inflate(inflater, parent, false).also {
            setRootView(it.root)

            // All smile images share this one handler, so onClick tells them apart only by each
            // view's tag.
            it.ivSmileAmazed.setOnClickListener(this)
            it.ivSmileAngel.setOnClickListener(this)
            it.ivSmileAngry.setOnClickListener(this)
            it.ivSmileBeaten.setOnClickListener(this)
            it.ivSmileBored.setOnClickListener(this)
            it.ivSmileClown.setOnClickListener(this)
            it.ivSmileConfused.setOnClickListener(this)
            it.ivSmileCool.setOnClickListener(this)
            it.ivSmileCry.setOnClickListener(this)
            it.ivSmileDevil.setOnClickListener(this)
            it.ivSmileDoubtful.setOnClickListener(this)
            it.ivSmileEmo.setOnClickListener(this)
            it.ivSmileFrozen.setOnClickListener(this)
            it.ivSmileGrin.setOnClickListener(this)
            it.ivSmileIndian.setOnClickListener(this)
            it.ivSmileKarate.setOnClickListener(this)
            it.ivSmileKiss.setOnClickListener(this)
            it.ivSmileLaugh.setOnClickListener(this)
            it.ivSmileLove.setOnClickListener(this)
            it.ivSmileMillionaire.setOnClickListener(this)
            it.ivSmileNerd.setOnClickListener(this)
            it.ivSmileNinja.setOnClickListener(this)
            it.ivSmileParty.setOnClickListener(this)
            it.ivSmilePirate.setOnClickListener(this)
            it.ivSmilePunk.setOnClickListener(this)
            it.ivSmileSad.setOnClickListener(this)
            it.ivSmileSanta.setOnClickListener(this)
            it.ivSmileShy.setOnClickListener(this)
            it.ivSmileSick.setOnClickListener(this)
            it.ivSmileSmile.setOnClickListener(this)
            it.ivSmileSpeechless.setOnClickListener(this)
            it.ivSmileSweating.setOnClickListener(this)
            it.ivSmileTongue.setOnClickListener(this)
            it.ivSmileVampire.setOnClickListener(this)
            it.ivSmileWacky.setOnClickListener(this)
            it.ivSmileWink.setOnClickListener(this)
        }
    }

    /**
     * The tag is passed through Kotlin's nullable toString, so a missing tag or a null view
     * arrives as the text "null" rather than failing.
     */
    override fun onClick(v: View?) {
        mSmilesClickListener?.onSmilesSelected(v?.tag.toString())
    }

    /**
     * A second call always throws, even with the same listener, so callers must attach exactly
     * once per instance.
     */
    fun enableSmilesClickAndListen(smilesClickListener: SmileClickListener){
        if (mSmilesClickListener != null) throw RuntimeException("hamburger and up shouldn't be shown together")
        mSmilesClickListener = smilesClickListener
    }

}
