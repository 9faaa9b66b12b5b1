// Stand-in for the maker's promotion service: a promoted app (the stand-in service names none).
package promotion

class AppInfo
