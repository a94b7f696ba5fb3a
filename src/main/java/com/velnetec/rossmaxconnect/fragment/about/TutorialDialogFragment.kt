/*
 * Full-screen tutorial dialog that fills a ViewFlipper with five inflated pages, each with a skip
 * button, and lets the user swipe between them. A touch listener on the flipper records the x
 * position at ACTION_DOWN and compares it with the one at ACTION_UP; a horizontal move of more
 * than 100 pixels turns one page, with the direction mirrored under right-to-left layout. After
 * each turn setCheck moves the radio group indicator to the new page index. Pages, listener and
 * views are all set up in onViewCreated, so swiping and the indicator work only after it has run.
 */
package com.velnetec.rossmaxconnect.fragment.about

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.ViewFlipper
import androidx.fragment.app.DialogFragment
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.TutorialPage01Binding
import com.velnetec.rossmaxconnect.databinding.TutorialPage02Binding
import com.velnetec.rossmaxconnect.databinding.TutorialPage03Binding
import com.velnetec.rossmaxconnect.databinding.TutorialPage04Binding
import com.velnetec.rossmaxconnect.databinding.TutorialPage05Binding
import com.velnetec.rossmaxconnect.utils.FireAnalytics

class TutorialDialogFragment : DialogFragment() {

    /**
     * Both views stay null until onViewCreated looks them up, which is why each use goes through a
     * safe call.
     */
    private var tutorialViewFlipper: ViewFlipper? = null
    private var tutorialRadioGroup: RadioGroup? = null

    /**
     * Event x coordinates in pixels; touchDownX must survive from a DOWN until its matching UP.
     */
    private var touchDownX: Float = 0F
    private var touchUpX: Float = 0F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FireAnalytics.logFragment(this)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireDialog works here because the dialog is created before onCreateView is called; a
        // tap outside the content cancels the tutorial.
        requireDialog().setCanceledOnTouchOutside(true)
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        return view.also {
            // Forces a white window with no decor padding so the content reaches the window edges.
            val window = requireDialog().window!!
            window.run {
                setBackgroundDrawableResource(R.color.white)
                decorView.setPadding(0, 0, 0, 0)
                // Assigning the edited params back through the attributes setter is what makes the
                // window apply the new gravity and full-screen size.
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tutorialRadioGroup = view.findViewById(R.id.tutorialRadioGroup)

        tutorialViewFlipper = view.findViewById(R.id.tutorialViewFlipper)
        tutorialViewFlipper ?.let {
            // Pages are added in order 01 to 05, so flipper child indexes 0 to 4 line up with the
            // radio buttons in setCheck.
            val tutorialPage01Binding = TutorialPage01Binding.inflate(layoutInflater)
            // Every page's skip button dismisses the whole dialog, not just that page.
            tutorialPage01Binding.skipButton.setOnClickListener {
                requireDialog().dismiss()
            }
            it.addView(tutorialPage01Binding.root)
        }

        tutorialViewFlipper ?.let {
            val tutorialPage02Binding = TutorialPage02Binding.inflate(layoutInflater)
            tutorialPage02Binding.skipButton.setOnClickListener {
                requireDialog().dismiss()
            }
            it.addView(tutorialPage02Binding.root)
        }

        tutorialViewFlipper ?.let {
            val tutorialPage03Binding = TutorialPage03Binding.inflate(layoutInflater)
            tutorialPage03Binding.skipButton.setOnClickListener {
                requireDialog().dismiss()
            }
            it.addView(tutorialPage03Binding.root)
        }

        tutorialViewFlipper ?.let {
            val tutorialPage04Binding = TutorialPage04Binding.inflate(layoutInflater)
            tutorialPage04Binding.skipButton.setOnClickListener {
                requireDialog().dismiss()
            }
            it.addView(tutorialPage04Binding.root)
        }

        tutorialViewFlipper ?.let {
            val tutorialPage05Binding = TutorialPage05Binding.inflate(layoutInflater)
            tutorialPage05Binding.skipButton.setOnClickListener {
                requireDialog().dismiss()
            }
            it.addView(tutorialPage05Binding.root)
        }

        // Swipe left/right to flip pages, mirrored for RTL layouts
        val onTouchListener = object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning true for DOWN is needed for the flipper to receive the matching UP;
                // otherwise no swipe would ever be seen.
                if (event?.action == MotionEvent.ACTION_DOWN){
                    touchDownX = event.x
                    return true

                }else if (event?.action == MotionEvent.ACTION_UP){
                    // Read before any page turn, so this is the index of the page being left.
                    val childIndex = tutorialViewFlipper?.displayedChild
                    val childCount = tutorialViewFlipper?.childCount
                    touchUpX = event.x

                    // Under RTL a leftward swipe goes back and a rightward one goes forward; the
                    // LTR branch is the mirror image. Example in LTR: down at 400 and up at 250
                    // gives 150, above 100, so on index 1 the flipper shows the next page and
                    // setCheck(2) runs.
                    if (requireView().layoutDirection == View.LAYOUT_DIRECTION_RTL){
                        if(touchDownX - touchUpX > 100f){
                            // At the first or last page the swipe is reported as unhandled, so the
                            // flipper never wraps around past either end.
                            if (childIndex == 0){
                                return false
                            }else {
                                tutorialViewFlipper?.showPrevious()
                                setCheck(childIndex!! -1)
                                return true
                            }
                        }else if(touchUpX - touchDownX > 100f){
                            if (childIndex == childCount!! - 1){
                                return false
                            }else {
                                tutorialViewFlipper?.showNext()
                                setCheck(childIndex!! + 1)
                                return true
                            }
                        }
                    }else{
                        if(touchUpX - touchDownX > 100f){
                            if (childIndex == 0){
                                return false
                            }else {
                                tutorialViewFlipper?.showPrevious()
                                setCheck(childIndex!! -1)
                                return true
                            }
                        }else if(touchDownX - touchUpX > 100f){
                            if (childIndex == childCount!! - 1){
                                return false
                            }else {
                                tutorialViewFlipper?.showNext()
                                setCheck(childIndex!! + 1)
                                return true
                            }
                        }
                    }
                }
                // Moves of 100 pixels or less, and every other action such as MOVE or CANCEL, fall
                // through as unhandled.
                return false
            }
        }

        tutorialViewFlipper?.setOnTouchListener(onTouchListener)


    }


    /**
     * Clears the group first, then checks the button for idx; an idx outside 0 to 4, null
     * included, leaves no button checked.
     */
    private fun setCheck(idx: Int?) {
        tutorialRadioGroup?.clearCheck()
        when(idx){
            0 -> tutorialRadioGroup?.check(R.id.radioButton01)
            1 -> tutorialRadioGroup?.check(R.id.radioButton02)
            2 -> tutorialRadioGroup?.check(R.id.radioButton03)
            3 -> tutorialRadioGroup?.check(R.id.radioButton04)
            4 -> tutorialRadioGroup?.check(R.id.radioButton05)
        }
    }

}
