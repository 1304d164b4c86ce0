package feedback

/**
 * The feedback dialog's host, as BugReportClickListener is handed it; the listener reads none of
 * its members, and nothing in the tree builds the dialog yet.
 */
class FeedbackHelper
