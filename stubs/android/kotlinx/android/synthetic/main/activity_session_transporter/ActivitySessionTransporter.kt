// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_session_transporter.
package kotlinx.android.synthetic.main.activity_session_transporter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdero.vtcdrivertransport.R

val Activity.imgBack: ImageView get() = findViewById<ImageView>(R.id.imgBack)!!
val Activity.lAdd: LinearLayout get() = findViewById<LinearLayout>(R.id.lAdd)!!
val Activity.recySession: RecyclerView get() = findViewById<RecyclerView>(R.id.recySession)!!
