/*
 * Fetches the floor maps of one retail, keeps them sorted by floor, and drives which floor's image
 * the IndoorMapView shows. loadRetail replaces the list and shows the lowest floor. setRetailMap,
 * also reached through nextFloor and previousFloor, records the floor's index and fetches its
 * image. Fetch results and every listener call are posted to the main thread before they touch the
 * list, the view or the listener. current is -1 until a floor is chosen and again after clear.
 */
package com.nornera.android.maps;

import android.os.Handler;
import android.os.Looper;

import com.nornera.android.maps.views.IndoorMapView;
import com.nornera.android.models.Location;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.RetailMapImage;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.RetailService;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Floor maps of the retail shown by an IndoorMapView: loads them, keeps the current floor and
 * loads its image into the view.
 */
public class MapManager
{
    private final IndoorMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RetailMap> maps = new ArrayList<RetailMap>();
    private Retail retail;
    /**
     * Index into maps of the floor last requested, or -1 when none; floor navigation is computed
     * from it.
     */
    private int current = -1;
    private MapViewLoadListener loadListener;

    public MapManager(IndoorMapView view)
    {
        this.view = view;
    }

    public void setLoadListener(MapViewLoadListener listener)
    {
        loadListener = listener;
    }

    public void loadRetail(Retail retail, MapViewLoadListener listener)
    {
        if (listener != null)
        {
            // A null listener keeps the one already set.
            loadListener = listener;
        }
        this.retail = retail;
        RetailService.requestMaps(view.getContext(), retail.getId(), new LoadCallback<List<RetailMap>>()
        {
            @Override
            public void onSuccess(final List<RetailMap> value)
            {
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        maps.clear();
                        maps.addAll(value);
                        Collections.sort(maps, new Comparator<RetailMap>()
                        {
                            @Override
                            public int compare(RetailMap a, RetailMap b)
                            {
                                // Ascending floor order: floors 2, -1, 0 become -1, 0, 2, so index
                                // 0 is the lowest floor.
                                return a.getFloor() - b.getFloor();
                            }
                        });
                        // An empty result shows nothing and notifies no listener.
                        if (!maps.isEmpty())
                        {
                            setRetailMap(maps.get(0));
                        }
                    }
                });
            }

            @Override
            public void onError(NorneRaException e)
            {
                notifyError(e);
            }
        });
    }

    public void setRetailMap(final RetailMap retailMap)
    {
        // Set when the image is requested, not when it arrives, so a failed fetch still moves the
        // floor index. A map not in the list gives -1, which disables both floor steps.
        current = maps.indexOf(retailMap);
        // Needs a retail from loadRetail: after clear, retail is null and this call fails.
        RetailService.requestMapImage(view.getContext(), retail.getId(), retailMap.getId(), true, new LoadCallback<RetailMapImage>()
        {
            @Override
            public void onSuccess(final RetailMapImage image)
            {
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            view.loadRetailMap(retailMap, image);
                            if (loadListener != null)
                            {
                                loadListener.onMapLoaded(retailMap);
                            }
                        }
                        catch (Exception e)
                        {
                            // A view that can't take the image is reported as a load error instead
                            // of escaping the posted task.
                            notifyError(new NorneRaException("Map image can't be shown", e));
                        }
                    }
                });
            }

            @Override
            public void onError(NorneRaException e)
            {
                notifyError(e);
            }
        });
    }

    private void notifyError(final NorneRaException e)
    {
        // Errors can arrive from the service callback or from the main thread, and both paths post
        // here before the listener is reached.
        main.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadListener != null)
                {
                    loadListener.onMapLoadError(e);
                }
            }
        });
    }

    public void clear()
    {
        maps.clear();
        current = -1;
        retail = null;
    }

    public boolean isRetailLoaded()
    {
        return retail != null && !maps.isEmpty();
    }

    public boolean hasNextFloor()
    {
        // With floors -1, 0, 2 and current 1, there is a next floor (1 < 2) and a previous one (1
        // > 0); at current 2 only the previous one remains.
        return current >= 0 && current < maps.size() - 1;
    }

    public boolean hasPreviousFloor()
    {
        return current > 0;
    }

    public void nextFloor()
    {
        if (hasNextFloor())
        {
            setRetailMap(maps.get(current + 1));
        }
    }

    public void previousFloor()
    {
        if (hasPreviousFloor())
        {
            setRetailMap(maps.get(current - 1));
        }
    }

    public RetailMap getRetailMapByFloor(int floor)
    {
        for (RetailMap map : maps)
        {
            // Returns the first match in sorted order; null when the floor is absent or no maps
            // are loaded.
            if (map.getFloor() == floor)
            {
                return map;
            }
        }
        return null;
    }

    public RetailMap findRetailMapForFloor(int floor)
    {
        return getRetailMapByFloor(floor);
    }

    public RetailMap getRetailMapById(String id)
    {
        for (RetailMap map : maps)
        {
            // A null id matches nothing, so the method returns null.
            if (map.getId().equals(id))
            {
                return map;
            }
        }
        return null;
    }

    /**
     * A location is shown only on a floor this retail has.
     */
    public boolean isValidLocation(Location location)
    {
        // The floor is checked for null before it is unboxed for getRetailMapByFloor.
        return location != null && location.getFloor() != null && location.getPoint() != null
                && getRetailMapByFloor(location.getFloor()) != null;
    }
}
