/*
 * Lists previous purchase orders, one row per PurchaseOrder, each showing its order date and
 * invoice number above a nested list of its order lines. onBindViewHolder parses order_Date with
 * inputFormat and, on success, shows it with an English ordinal suffix. If parsing fails it falls
 * back to getFormattedDate, and an empty date shows NA. Each bind creates a new
 * PreviousOrderChildAdapter given the row position, so child clicks reach the shared
 * ChildItemEventListener tagged with the order they came from.
 */
package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PreviousOrderParentAdapter(
    private val purchaseOrderList: ArrayList<PurchaseOrder>,
    private val context: Context,
    private val childItemEventListener: ChildItemEventListener
) :
    RecyclerView.Adapter<PreviousOrderParentAdapter.ViewHolder>() {
    /**
     * Pattern used to parse order_Date; any fraction digits after the seconds are left unparsed.
     */
    private val inputFormat = "yyyy-MM-dd HH:mm:ss"
    /**
     * Output pattern for the fallback path: day without a leading zero, abbreviated month and
     * four-digit year, with no ordinal suffix.
     */
    private val requiredFormat = "d MMM yyyy"

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderDate: TextView = itemView.findViewById(R.id.orderDate)
        val invoiceNumbertxt: TextView = itemView.findViewById(R.id.invoiceNumbertxt)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.childRecyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.previous_orders_parent_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row is filled only when the list has a non-null element at this position and its
        // purchaseOrder is non-null.
        if (!purchaseOrderList.isNullOrEmpty() && purchaseOrderList.size > 0 &&
            purchaseOrderList[position] != null && purchaseOrderList[position].purchaseOrder != null
        ) {
            val purchaseOrder = purchaseOrderList[position].purchaseOrder
            if (!purchaseOrder.order_Date.isNullOrEmpty()) {
                // A parse failure returns null here rather than throwing, which selects the
                // fallback branch below.
                val date = getDateFromString(purchaseOrder.order_Date, inputFormat)
                if (date != null) {
                    holder.orderDate.text =
                        "${context.resources.getString(io.dorrevia.ui.R.string.previous_order_order_date)}, ${formatDateWithSuffix(date)}"
                } else {
                    holder.orderDate.text =
                        context.resources.getString(io.dorrevia.ui.R.string.previous_order_order_date) + ", " +
                                getFormattedDate(purchaseOrder.order_Date)
                }
            } else {
                // A missing order date or number is shown as the literal NA, not a string
                // resource.
                holder.orderDate.text =
                    "${context.resources.getString(io.dorrevia.ui.R.string.previous_order_order_date)}, NA"
            }
            if (!purchaseOrder.order_Number.isNullOrEmpty()) {
                holder.invoiceNumbertxt.text =
                    "${context.resources.getString(io.dorrevia.ui.R.string.previous_order_invoice_number)} ${purchaseOrder.order_Number}"
            } else {
                holder.invoiceNumbertxt.text =
                    "${context.resources.getString(io.dorrevia.ui.R.string.previous_order_invoice_number)} NA"
            }
            // Nested RecyclerView for OrderLines
            val orderLineAdapter = PreviousOrderChildAdapter(
                purchaseOrder.order_Lines,
                context,
                childItemEventListener,
                position
            )
            // A new child adapter and layout manager are set on every bind, because the holder may
            // be recycled from another order and would otherwise keep showing that order's lines.
            holder.childRecyclerView.adapter = orderLineAdapter
            holder.childRecyclerView.layoutManager = LinearLayoutManager(context)
        }

    }

    /**
     * Parses in the device's default locale. Any exception is printed and turned into null, so
     * callers only need a null check.
     */
    private fun getDateFromString(dateString: String, dateFormat: String): Date? {
        val inputFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        return try {
            inputFormat.parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds an ordinal suffix based on the day of the month. Days 1, 21 and 31 get st, 2 and 22 get
     * nd, 3 and 23 get rd, and every other day, including 11, 12 and 13, gets th. The suffix is
     * quoted inside the pattern, so day 22 gives the pattern d'nd' MMM yyyy.
     */
    private fun formatDateWithSuffix(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val suffix = when (day) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
        // Locale.ENGLISH keeps the month abbreviation in English to match the English suffixes,
        // unlike the default-locale patterns used elsewhere in this class.
        val outputFormat = SimpleDateFormat("d'$suffix' MMM yyyy", Locale.ENGLISH)
        return outputFormat.format(date)
    }
    /**
     * Reformats order_Date into requiredFormat. If parsing throws or returns null, the raw input
     * string is returned, so the row still shows something.
     */
    private fun getFormattedDate(inputDate: String): String {
        return try {
            val inputDateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
            val inputDateObj = inputDateFormat.parse(inputDate) ?: return inputDate
            val outputDateFormat = SimpleDateFormat(requiredFormat, Locale.getDefault())
            return outputDateFormat.format(inputDateObj)
        } catch (e: Throwable) {
            inputDate
        }
    }

    /**
     * One row per entry in the list, including entries whose details are null, which are left
     * unfilled.
     */
    override fun getItemCount(): Int {
        return purchaseOrderList.size
    }
}
