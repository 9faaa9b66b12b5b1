// Stand-in for the maker's promotion service: a promoted app.
package promotion

class AppInfo(val packageName: String, val title: String)
