/*
 * A date-range picker fragment whose buttons step a start date and an end date forward or back one
 * day, then report both to the hosting activity. The two factory arguments, read as six-digit
 * day-month-year strings, seed the dates; otherwise both keep the time the fragment was created.
 * The host must implement CommChannel, which onAttach checks. OK sends the two displayed date
 * texts, while Cancel sends two empty strings.
 */
package web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galrivex.ezccsa.R
import prefs.Regx
import prefs.St
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [FragDateSelect.newInstance] factory method to
 * create an instance of this fragment.
 */
class FragDateSelect : Fragment() {

    // TODO: Rename and change types of parameters
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Shared scratch calendar: each handler sets its time to the changed date and then formats it
     * for display, so it holds no lasting state.
     */
    private var lclCalendar: Calendar = Calendar.getInstance()
    private var startDate = Date()
    private var endDate = Date()
    private var mListener: CommChannel? = null


    /**
     * The arguments are read here, before onCreateView runs convertBothDates on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_frag_date_select, container, false)
        val fcancel = view.findViewById<Button>(R.id.btnCancel)
        val fok = view.findViewById<Button>(R.id.btnOK)
        val start_plus = view.findViewById<Button>(R.id.startRealPlus)
        val start_minus = view.findViewById<Button>(R.id.startRealMinus)
        val end_plus = view.findViewById<Button>(R.id.endRealPlus)
        val end_minus = view.findViewById<Button>(R.id.endRealMinus)
        val startDateTxt = view.findViewById<TextView>(R.id.dateStart)
        val endDateTxt = view.findViewById<TextView>(R.id.dateEnd)

        // make sure clicking on the panel doesn't do anything
        view.setOnClickListener {}

        // Each plus or minus handler replaces its date with a copy shifted by one day and
        // refreshes only that date's label.
        start_plus.setOnClickListener {
            startDate = changeDate(1,startDate)
            lclCalendar.time = startDate
            startDateTxt.text = St.ddmmyy(lclCalendar)
        }

        start_minus.setOnClickListener {
            startDate = changeDate(-1,startDate)
            lclCalendar.time = startDate
            startDateTxt.text = St.ddmmyy(lclCalendar)
        }

        end_plus.setOnClickListener {
            endDate = changeDate(1,endDate)
            lclCalendar.time = endDate
            endDateTxt.text = St.ddmmyy(lclCalendar)
        }

        end_minus.setOnClickListener {
            endDate = changeDate(-1,endDate)
            lclCalendar.time = endDate
            endDateTxt.text = St.ddmmyy(lclCalendar)
        }

        fcancel.setOnClickListener{
            mListener?.sendDatesFromPicker("","")
        }

        // The label texts are sent as St.ddmmyy formatted them, not the Date values.
        fok.setOnClickListener{
            mListener?.sendDatesFromPicker(startDateTxt.text.toString(),endDateTxt.text.toString())
        }



        // Parsing must come before the labels are set so that they show the argument dates rather
        // than the creation time.
        convertBothDates()

        lclCalendar.time = endDate
        endDateTxt.text = St.ddmmyy(lclCalendar)

        lclCalendar.time = startDate
        startDateTxt.text = St.ddmmyy(lclCalendar)



        return view 
    }

    /**
     * Calendar.add carries over month and year boundaries, so 31 January plus 1 gives 1 February
     * and 1 March minus 1 gives the last day of February.
     */
    private fun changeDate(howMuch:Int,whatDate:Date):Date{

        val cal = Calendar.getInstance()
        cal.time = whatDate
        cal.add(Calendar.DATE,howMuch)

        return cal.time
    }

    private fun convertBothDates(){
        // A null parameter joins as the text "null", so "nullnull" has length 8 and fails the
        // check; both parameters must together be 12 characters and give two six-digit matches.
        if ( (mParam1+mParam2).length == 12 && Regx.listMatches("[\\d]{6}",mParam1+mParam2).size==2 ) {
            // Rebuilds ddmmyy as ISO year-month-day in the 2000s, e.g. "150324" becomes
            // "20"+"24"+"-"+"03"+"-"+"15" = "2024-03-15".
            val sParam1 = "20"+mParam1!!.takeLast(2) +"-" +mParam1!!.substring(2,4)+"-"+mParam1!!.take(2)
            val sParam2 = "20"+mParam2!!.takeLast(2) +"-" +mParam2!!.substring(2,4)+"-"+mParam2!!.take(2)


            startDate = makeDate(sParam1)
            endDate = makeDate(sParam2)

        }
    }

    private fun makeDate(thedate:String):Date{
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // SimpleDateFormat is lenient by default, so a day or month out of range rolls over
        // instead of failing.
        return formatter.parse(thedate)!!

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CommChannel) {
            mListener = context
        } else {
            // Fails fast when the host cannot receive the dates.
            throw RuntimeException("$context must implement CommChannel")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach the safe calls on mListener do nothing, so clicks no longer reach the old
        // host.
        mListener = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FragDateSelect.
         */

        fun newInstance(param1: String, param2: String) =
            FragDateSelect().apply {
                arguments = Bundle().apply {
                    // Double quotes are stripped so that a quoted value such as "\"150324\"" still
                    // passes the 12-character check.
                    putString(ARG_PARAM1, param1.replace("\"",""))
                    putString(ARG_PARAM2, param2.replace("\"",""))
                }
            }
    }

    /**
     * The host activity implements this to receive the chosen start and end texts, or two empty
     * strings on cancel.
     */
    interface CommChannel {
        fun sendDatesFromPicker(start:String,end:String)
    }
}
