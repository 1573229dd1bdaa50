/*
 * Renders one chat message row from an inflated item layout, shaped by who sent the message.
 * bindMessage first clears everything a recycled row could carry over. It then picks the alignment
 * and bubble background by sender, and finally fills the content: system notices become fixed text
 * or a buy-credits button, image messages only store their path, and other text has #name smile
 * tags replaced by inline images through updateMessageWithSmile. The stored path and sender are
 * read by the image click handler set up in init, which reports each tap to every listener. The
 * picture itself is neither loaded nor shown here, so callers use chatImageView and
 * setChatImageVisible after binding.
 */
package com.fenletec.bridge.screens.main.chatroom.chatmessageitem

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.chat.WhoSendChatMessage.*
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemChatMessageBinding
import com.fenletec.bridge.models.Smile
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ChatMessageItemViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup)
    : BaseObservableViewMvc<ChatMessageItemViewMvc.Listener>(), ChatMessageItemViewMvc {

    /**
     * Inflated with attachToParent false: parent only supplies layout parameters, and the caller
     * adds the root view to it.
     */
    private val mViewBinding: ItemChatMessageBinding = ItemChatMessageBinding.inflate(inflater, parent, false)
    /**
     * Set only for INTERLOCATOR_IMAGE and USER_PHOTO messages, and reset to null on every bind.
     */
    private var mImagePath : String ?= null
    private var whoSend : WhoSendChatMessage ?= null

    init {
         rootView = mViewBinding.root

        // Registered once per row, it reads mImagePath and whoSend at tap time, so it always
        // reports the message bound last. Rows whose last message was not an image have a null
        // path and ignore taps, and a null sender is reported as INTERLOCATOR_IMAGE.
        mViewBinding.ivChatImage.setOnClickListener {
            mImagePath?.let {imagePath ->
                listeners.forEach { listener ->
                    listener.onChatImageClicked(imagePath, whoSend ?: WhoSendChatMessage.INTERLOCATOR_IMAGE)
                }
            }
        }
    }


    /**
     * Exposes the image view so the caller can load the picture into it; bindMessage itself only
     * cancels pending loads and hides it.
     */
    override val chatImageView: AppCompatImageView
        get() = mViewBinding.ivChatImage

    /**
     * Needed after each bind of an image message, since bindMessage sets the image view to GONE.
     */
    override fun setChatImageVisible() {
        mViewBinding.ivChatImage.visibility = View.VISIBLE
    }

    override fun bindMessage(chatMessage: ChatMessage) {
        whoSend = chatMessage.whoSend
        // A recycled row starts as a new one: no earlier text, image or buy button carries over.
        mImagePath = null
        // Cancels any Picasso load still aimed at this reused image view, so a picture requested
        // for an earlier message cannot appear on this one.
        Picasso.with(context).cancelRequest(mViewBinding.ivChatImage)
        mViewBinding.ivChatImage.visibility = View.GONE
        mViewBinding.txtContent.text = null
        mViewBinding.btnBuyCredits.visibility = View.GONE
        // Fresh params on every bind, so alignment rules from the previous message never
        // accumulate; a sender outside the five cases below gets no alignment rule.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)

        // Own texts and photos align to the end with my_message_item, the other side's texts and
        // images align to the start, and SYSTEM notices are centred with no bubble background.
        if(whoSend == ME){
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            mViewBinding.ccMessageHolder.background  = ContextCompat.getDrawable(context ,R.drawable.my_message_item)
        }else if(whoSend == INTERLOCATOR){
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            mViewBinding.ccMessageHolder.background  = ContextCompat.getDrawable(context ,R.drawable.interlocator_message_item)
        }else if(whoSend == USER_PHOTO){
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            mViewBinding.ccMessageHolder.background  = ContextCompat.getDrawable(context ,R.drawable.my_message_item)
        }else if(whoSend == INTERLOCATOR_IMAGE){
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            mViewBinding.ccMessageHolder.background  = ContextCompat.getDrawable(context ,R.drawable.interlocator_message_item)
        }else if(whoSend == SYSTEM){
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            mViewBinding.ccMessageHolder.background  = null
        }

        // setMargins takes pixels, so this is 5 px above and below regardless of screen density.
        params.setMargins(0,5,0,5)
        mViewBinding.ccMessageHolder.layoutParams = params

        when(whoSend){
            SYSTEM -> {
                // This check is case-sensitive and compares against the string resource, unlike
                // the three below, which ignore case and compare against Constants. When it
                // matches, txtContent stays empty and only the button shows.
                if(chatMessage.content.contains(context.getString(R.string.en_do_not_have_credits))){
                    mViewBinding.btnBuyCredits.visibility = View.VISIBLE
                    // setOnClickListener replaces any earlier listener, so rebinding the same row
                    // does not stack callbacks.
                    mViewBinding.btnBuyCredits.setOnClickListener {
                        listeners.forEach {
                            it.onBuyCreditsButtonClicked()
                        }
                    }
                }else if(chatMessage.content.contains(Constants.endChat, true) || chatMessage.content.contains(Constants.chatFinished, true)){
                    // Both end-of-chat wordings collapse to the single Constants.endChat text; a
                    // SYSTEM message matching none of these checks shows no text at all.
                    mViewBinding.txtContent.text = Constants.endChat
                }
                else if(chatMessage.content.contains(Constants.writeMessageToStartChat, true)){
                    mViewBinding.txtContent.text = "Write message to start chatting"
                }
                else if(chatMessage.content.contains(Constants.toSendImageStartChat, true)){
                    mViewBinding.txtContent.text = Constants.toSendImageStartChat
                }
            }
            // Image rows keep only the path here, so txtContent stays empty and the image view
            // stays hidden until the caller reveals it.
            INTERLOCATOR_IMAGE -> {
                mImagePath = chatMessage.content
            }
            USER_PHOTO -> {
                mImagePath = chatMessage.content
            }
            else -> {
                // Text with any '#' goes through smile parsing; a null content matches neither
                // branch and leaves the text cleared.
                if(chatMessage.content?.contains("#") == true){
                    mViewBinding.txtContent.text = updateMessageWithSmile(chatMessage.content)
                }else if(chatMessage.content?.contains("#") == false){
                    mViewBinding.txtContent.text = chatMessage.content
                }
            }
        }
    }

    /**
     * Builds a spannable copy of _msg in which each '#name' tag listed in Constants.smilesNames
     * becomes an inline image. Example, assuming cool is listed: for "hi #cool x" the tag is found
     * at 3, the builder becomes " hi " with the image spanning its last character, and then the
     * tail " x", taken from index 3 + 1 + 4 = 8, is appended.
     */
    private fun updateMessageWithSmile(_msg: String): SpannableStringBuilder {
        val smilesMap = mutableMapOf<String, Drawable?>()
        val smilesList : MutableList<Smile> = ArrayList()

        for(smile in Constants.smilesNames){
            val smileName = "#$smile"
            // For every listed name, all occurrences of '#name' are recorded as Smile(position of
            // '#', name): the first is found here, the second at nextIndex, and the rest in the
            // loop below.
            if(_msg.contains(smileName)){

                //when we find smile in msg, we add it into our smiles map
                val index = _msg.indexOf(smileName)

                // The map holds one drawable per name, shared by all spans of that name, and each
                // repeated lookup overwrites it.
                smilesMap[smile] = getSmileBitmap(smile)
                smilesList.add(Smile(index, smile))

                //But maybe we also have another similar smile.
                //In this case we add them
                val nextIndex = _msg.indexOf(smileName, index + 1)
                if(nextIndex >= 0){
                    smilesMap[smile] = getSmileBitmap(smile)
                    smilesList.add(Smile(nextIndex, smile))
                    var startIndex = nextIndex
                    while(true){
                        // Each search starts one past the last hit, so the loop ends once indexOf
                        // returns -1.
                        startIndex = _msg.indexOf(smileName, startIndex + 1)
                        if(startIndex < 0) break
                        smilesMap[smile] = getSmileBitmap(smile)
                        smilesList.add(Smile(startIndex, smile))
                    }
                }
            }
        }

        //sort our array of smiles. We need to do it,
        //because when we add smile in our result string, we will search them by position
        val mutableListOfSmile = smilesList.sortedBy{
            it.position
        }

        val builder = SpannableStringBuilder()
        // If '#' appears but no known name follows, the text is shown as it is.
        if(mutableListOfSmile.isEmpty()) builder.append(_msg)
        if(mutableListOfSmile.isNotEmpty()){
            // Seed character: every image span covers the builder's last character, so a smile at
            // position 0 covers this space.
            builder.append(" ")

            for(i in 0 until mutableListOfSmile.size){
                val position = mutableListOfSmile[i].position
                val smileBitmap = smilesMap[mutableListOfSmile[i].name]
                // ImageSpan draws the drawable within its bounds, so each smile is sized 75 by 75
                // px.
                smileBitmap!!.setBounds(0,0, 75, 75)
                val imageSpan = ImageSpan(smileBitmap)

                when(i){
                    0 ->{
                        if(position != 0){
                            builder.append(_msg.substring(0, position))
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }
                        else{
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }
                    }
                    // smilesList has the same size as the sorted list, so this branch matches the
                    // last smile whenever there are two or more; with a single smile, the 0 branch
                    // runs instead.
                    smilesList.size - 1 -> {
                        if(position - mutableListOfSmile[i-1].position > 0){
                            // The text between smiles starts just past the previous tag, at its
                            // '#' position + 1 + name length: for "#cool#sad" the gap is
                            // substring(5, 5), which is empty.
                            builder.append(_msg.substring(mutableListOfSmile[i-1].position + 1 + mutableListOfSmile[i-1].name.length,position))
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }
                        else{
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }
                    }
                    else ->{
                        if(position - mutableListOfSmile[i-1].position == 1){
                            // we have '#' nextTo '#'. Only add smile.
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }else{
                            //we need to add substringBetweenSmiles and smile
                            builder.append(_msg.substring(mutableListOfSmile[i-1].position + 1 + mutableListOfSmile[i-1].name.length,position))
                            builder.setSpan(imageSpan, builder.length - 1, builder.length, 0)
                        }
                    }
                }
            }

            // Appends whatever follows the last tag; when the message ends with a tag, the end
            // index equals _msg.length and nothing is added.
            if((mutableListOfSmile[mutableListOfSmile.size - 1].position + 1 + mutableListOfSmile[mutableListOfSmile.size - 1].name.length) < _msg.length){
                builder.append(_msg.substring((mutableListOfSmile[mutableListOfSmile.size - 1].position + 1 + mutableListOfSmile[mutableListOfSmile.size - 1].name.length), _msg.length))
            }
        }
        return builder
    }

    /**
     * Called for every tag occurrence found in updateMessageWithSmile, doing a new ContextCompat
     * lookup on each call.
     */
    private fun getSmileBitmap(smileName: String): Drawable? {
        // "smile" and unknown names use icon_smile_30
        return when (smileName) {
            "angel" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_2)
            "angry" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_3)
            "amazed" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_1)
            "beaten" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_4)
            "bored" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_5)
            "clown" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_6)
            "confused" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_7)
            "cool" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_8)
            "cry" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_9)
            "devil" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_10)
            "doubtful" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_11)
            "emo" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_12)
            "frozen" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_13)
            "grin" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_14)
            "indian" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_15)
            "karate" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_16)
            "kiss" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_17)
            "laugh" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_18)
            "love" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_19)
            "millionaire" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_20)
            "nerd" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_21)
            "ninja" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_22)
            "party" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_23)
            "pirate" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_24)
            "punk" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_25)
            "sad" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_26)
            "santa" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_27)
            "shy" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_28)
            "sick" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_29)
            "speechless" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_31)
            "sweating" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_32)
            "tongue" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_33)
            "vampire" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_34)
            "wacky" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_35)
            "wink" -> ContextCompat.getDrawable(context, R.drawable.icon_smile_36)
            else -> ContextCompat.getDrawable(context, R.drawable.icon_smile_30)
        }
    }

}
