// Stand-in for the maker's promotion service: told the promoted apps once they are loaded.
package promotion;

import java.util.ArrayList;

public interface OnAppInfoLoadedListener {
    boolean onAppInfoLoaded(ArrayList<AppInfo> appInfo);
}
