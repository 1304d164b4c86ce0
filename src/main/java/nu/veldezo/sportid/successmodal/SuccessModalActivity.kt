package nu.veldezo.sportid.successmodal

import androidx.appcompat.app.AppCompatActivity

/** The SportID success modal; K kind 24 closes it (finish). Nothing in the tree opens it yet. */
class SuccessModalActivity : AppCompatActivity()
