// Stand-in for GoogleDirection's DirectionCallback (com.akexorcist:googledirectionlibrary).
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
