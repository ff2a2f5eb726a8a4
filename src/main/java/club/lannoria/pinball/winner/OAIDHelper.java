/*
 * Wraps MdidSdkHelper: getDeviceIds starts the SDK with this object as its listener, and OnSupport
 * packs OAID, VAID and AAID into one JSON string for the AppIdsUpdater given to the constructor.
 * When that listener is null, the results are dropped.
 */
package club.lannoria.pinball.winner;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import org.json.JSONObject;

// 通过MSA的OAID SDK获取设备标识
public class OAIDHelper implements IIdentifierListener
{
    public interface AppIdsUpdater
    {
        void OnIdsAvalid(String ids);
    }

    private AppIdsUpdater _listener;

    public  OAIDHelper(AppIdsUpdater callback)
    {
        _listener = callback;
    }

    /**
     *  以下getDeviceIds为SDK提供者提供的接口
     */
    public void getDeviceIds(Context cxt)
    {
        int errCode = initSdk(cxt);
        // The InitSdk result is only logged, under the class's simple name.
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    private int initSdk(Context cxt)
    {
        //------------------以下为非反射调用方式
        return MdidSdkHelper.InitSdk(cxt,true, this);
    }

    /**
     * 此方法拿到OAID、VAID和AAID
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends the call with no callback; isSupport itself is never checked.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        // Keys are fixed as OAID, VAID and AAID; JSONObject.put drops a key whose value is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OAID",oaid);
            jsonObject.put("VAID",vaid);
            jsonObject.put("AAID",aaid);
        }
        catch (Exception ex) {
            Log.d(AppApplication.TAG,"获取设备信息失败 error: " + ex.getMessage());
        }

        if(_listener != null)
        {
            _listener.OnIdsAvalid(jsonObject.toString());
        }
    }
}
