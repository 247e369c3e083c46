package app.dorravia;

/**
 * One entry of a supporters group as the database holds it; SadaqaGroupLoader names it as the
 * type of a group's list.
 */
class EventItem {
}
