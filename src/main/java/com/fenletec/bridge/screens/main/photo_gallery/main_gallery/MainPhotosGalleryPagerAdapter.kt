/*
 * Supplies the two gallery pages: position 0 makes a private-photos fragment and any other
 * position a public-photos fragment. Titles are taken from the list given by the view. Only the
 * visible page is resumed; the others stay at most started.
 */
package com.fenletec.bridge.screens.main.photo_gallery.main_gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenletec.bridge.screens.main.photo_gallery.private_photos.PrivatePhotosFragment
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.PublicPhotosFragment

class MainPhotosGalleryPagerAdapter(fm: FragmentManager, val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            PrivatePhotosFragment()
        } else {
            PublicPhotosFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Requires titles to hold at least getCount entries.
        return titles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
