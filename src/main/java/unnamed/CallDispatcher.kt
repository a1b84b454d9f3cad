/*
 * Routes a single integer-keyed call into concrete operations on Android views, windows, intents,
 * bundles, media and notification services, AndroidX LiveData and RecyclerView, Kotlin runtime
 * helpers and coroutines, and the TMS and TransKey SDKs. A caller passes dispatch a receiver, a
 * call identifier and an argument array. dispatch picks the branch for that identifier, casts the
 * receiver and each argument to the types that branch needs, performs the call and returns its
 * result as Any?; void calls and unknown identifiers give null. The object also exposes Int
 * fields, each computed once at first initialization by passing fixed numbers to a StringDecoder
 * method and parsing the text it returns; dispatch matches only literal keys and never reads these
 * fields. No mutable state is held, so calls need no particular order, but each branch keeps the
 * threading rules of the API it calls, and dispatchEmpty shares dispatch's signature while doing
 * nothing.
 */
package unnamed

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.viewbinding.ViewBindings

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.pattern.TransKeyPatternManager
import com.tms.sdk.TMS
import com.tms.sdk.bean.APIResult
import com.tms.sdk.common.util.CLog
import com.tms.sdk.common.util.NotificationConfig
import com.tms.sdk.db.TMSDB

import java.io.Serializable
import java.util.Arrays
import java.util.Calendar
import java.util.Date

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CallDispatcher {
    // Integer constants decoded from encoded strings when the class loads.
    @JvmField val CREATE_ENCRYPTED_PREFERENCES = StringDecoder.decodeThirdBytesThreeKeys(1143956020,962224836,byteArrayOf(),668180241,false).toInt()
    /**
     * Every initializer has the same shape: one StringDecoder method, some Int keys, a byte array
     * and a false flag, with String.toInt applied to the decoded text. If any decoded text is not
     * a valid decimal Int, toInt throws NumberFormatException inside the object's static
     * initializer. The JVM reports that as ExceptionInInitializerError on first use and as
     * NoClassDefFoundError on every later use of CallDispatcher, which makes dispatch unreachable
     * too.
     */
    @JvmField val MASTER_KEY_BUILD = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-667981413,531076830,-1860080861,1933139755,false).toInt()
    @JvmField val MASTER_KEY_SET_KEY_SCHEME = StringDecoder.decodeThirdBytesFourKeys(-930138534,-869362775,byteArrayOf(),662164210,-1697681238,false).toInt()
    /**
     * The StringDecoder variants take two, three or four Int keys, and the byte array sits at a
     * different parameter position in each. Because the keys are all plain Ints, swapping two of
     * them still compiles, so an initializer must keep its arguments in exactly the order its
     * chosen variant declares.
     */
    @JvmField val CALENDAR_GET = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),1732693123,-816007447,1437781918,false).toInt()
    @JvmField val CALENDAR_ADD = StringDecoder.decodeFourthBytesFourKeys(-1917492708,1480420636,-500348959,byteArrayOf(),1528401707,false).toInt()
    @JvmField val CALENDAR_SET_TIME = StringDecoder.decodeFifthBytesFourKeys(-1748070161,347530877,1078776397,133744127,byteArrayOf(),false).toInt()
    @JvmField val CALENDAR_GET_INSTANCE = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),418736695,-229064531,-1065037321,false).toInt()
    @JvmField val NOTIFICATION_CONFIG_SET_VIBRATE = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),2022955226,-1508682378,254381686,1296215726,false).toInt()
    @JvmField val NOTIFICATION_CONFIG_SET_RING = StringDecoder.decodeFifthBytesFourKeys(-589552447,-1186512425,519619164,-827246039,byteArrayOf(),false).toInt()
    @JvmField val SET_DO_NOT_DISTURB = StringDecoder.decodeFifthBytesFourKeys(971051021,542611241,-29587438,-149640039,byteArrayOf(),false).toInt()
    @JvmField val SET_DO_NOT_DISTURB_TIME = StringDecoder.decodeThirdBytesTwoKeys(294940777,2055289635,byteArrayOf(),false).toInt()
    @JvmField val FRAGMENT_ACTIVITY_FINISH = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1852691992,-1482614698,false).toInt()
    @JvmField val FRAGMENT_ACTIVITY_START_ACTIVITY = StringDecoder.decodeThirdBytesThreeKeys(-134157748,1672849343,byteArrayOf(),1578371052,false).toInt()
    @JvmField val FRAGMENT_ACTIVITY_GET_FRAGMENT_MANAGER = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-662979506,175640400,false).toInt()
    @JvmField val FRAGMENT_ACTIVITY_GET_STRING = StringDecoder.decodeFourthBytesFourKeys(-473223493,-572087262,-431502099,byteArrayOf(),677754742,false).toInt()
    @JvmField val ACTIVITY_START_ACTIVITY = StringDecoder.decodeThirdBytesThreeKeys(-621357130,1907285320,byteArrayOf(),450148007,false).toInt()
    @JvmField val INTENT_PUT_EXTRAS_BUNDLE = StringDecoder.decodeFifthBytesFourKeys(-705490787,1355799498,1195272080,1994367306,byteArrayOf(),false).toInt()
    @JvmField val BUNDLE_OF = StringDecoder.decodeSecondBytesThreeKeys(368141478,byteArrayOf(),-614610075,-2000949075,false).toInt()
    @JvmField val PAIR_TO = StringDecoder.decodeFourthBytesFourKeys(5673320,-477172946,1239383625,byteArrayOf(),494384787,false).toInt()
    @JvmField val COMPAT_TEXT_SET_TEXT_SIZE_WITH_UNIT = StringDecoder.decodeThirdBytesTwoKeys(828713795,-1433081584,byteArrayOf(),false).toInt()
    @JvmField val PRINT_EXCEPTION_TRACE = StringDecoder.decodeSecondBytesTwoKeys(-952897029,byteArrayOf(),-234673252,false).toInt()
    @JvmField val LOG_INFO = StringDecoder.decodeSecondBytesThreeKeys(268620034,byteArrayOf(),-434305898,-1739317514,false).toInt()
    @JvmField val URI_TO_STRING = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1667264126,449198715,false).toInt()
    @JvmField val STRING_FORMAT = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-1666298207,800250097,-508561627,false).toInt()
    @JvmField val ARRAYS_COPY_OF = StringDecoder.decodeSecondBytesFourKeys(784889804,byteArrayOf(),-585761806,-1830718305,1936390984,false).toInt()
    @JvmField val COMPAT_TEXT_GET_VISIBILITY = StringDecoder.decodeThirdBytesThreeKeys(396675194,-480039641,byteArrayOf(),2146030335,false).toInt()
    @JvmField val BUTTON_SET_ENABLED = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),502556808,-2024313420,1564835092,1874986990,false).toInt()
    @JvmField val CONSTRAINT_LAYOUT_SET_VISIBILITY = StringDecoder.decodeSecondBytesTwoKeys(664062111,byteArrayOf(),-2040487610,false).toInt()
    @JvmField val EDIT_TEXT_CLEAR_FOCUS = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-222439578,1427812067,-1393045348,false).toInt()
    @JvmField val EDIT_TEXT_SET_ENABLED = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1956645312,1624310278,false).toInt()
    @JvmField val BUNDLE_GET_BOOLEAN = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-1826927129,127064515,397859950,-556015859,false).toInt()
    @JvmField val EDIT_TEXT_SET_TEXT = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-1509264321,1062280651,1668686458,-572897556,false).toInt()
    @JvmField val PATTERN_ADD_CONTROL_VIEW = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),627297981,-1998413084,-1769518540,-1873094405,false).toInt()
    @JvmField val RELATIVE_LAYOUT_GET_HEIGHT = StringDecoder.decodeSecondBytesThreeKeys(-1130601091,byteArrayOf(),-2121267570,1840487977,false).toInt()
    @JvmField val RELATIVE_LAYOUT_GET_WIDTH = StringDecoder.decodeFourthBytesThreeKeys(293420738,2071517232,-393909572,byteArrayOf(),false).toInt()
    @JvmField val LAUNCHER_LAUNCH = StringDecoder.decodeThirdBytesFourKeys(-2030191348,1944339371,byteArrayOf(),-426369346,-503517026,false).toInt()
    @JvmField val CHECK_SELF_PERMISSION = StringDecoder.decodeSecondBytesTwoKeys(902854936,byteArrayOf(),-1052513368,false).toInt()
    @JvmField val PRINT_NAME_NOT_FOUND_TRACE = StringDecoder.decodeFifthBytesFourKeys(1782733415,-754771490,2112685973,1705122070,byteArrayOf(),false).toInt()
    @JvmField val PATTERN_SET_PADDING = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),1023204530,-817826358,-2132367826,-1076393116,false).toInt()
    @JvmField val PATTERN_SET_ACTION_LISTENER = StringDecoder.decodeThirdBytesTwoKeys(-60539869,-560786366,byteArrayOf(),false).toInt()
    @JvmField val COMPAT_TEXT_SET_PAINT_FLAGS = StringDecoder.decodeSecondBytesFourKeys(902963018,byteArrayOf(),1517026092,-2132046262,537782976,false).toInt()
    @JvmField val COMPAT_TEXT_GET_PAINT_FLAGS = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-2139600199,1678392444,1864591765,false).toInt()
    @JvmField val INVOKE_FUNCTION0 = StringDecoder.decodeSecondBytesThreeKeys(609226980,byteArrayOf(),-1776189403,-1514847486,false).toInt()
    @JvmField val APPEND_OBJECT = StringDecoder.decodeFourthBytesFourKeys(838427941,-348788533,1755891088,byteArrayOf(),-499094359,false).toInt()
    @JvmField val GET_APPLICATION_CONTEXT = StringDecoder.decodeFourthBytesFourKeys(448851428,-743754863,-1734726848,byteArrayOf(),347143832,false).toInt()
    @JvmField val ACTIVITY_GET_FRAGMENT_MANAGER = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1326667962,-1000339401,false).toInt()
    @JvmField val ACTIVITY_GET_STRING = StringDecoder.decodeThirdBytesFourKeys(-197202751,1984523488,byteArrayOf(),-2110193842,1430096266,false).toInt()
    @JvmField val WINDOW_SET_ATTRIBUTES = StringDecoder.decodeThirdBytesTwoKeys(-658611188,-853071974,byteArrayOf(),false).toInt()
    @JvmField val WINDOW_GET_ATTRIBUTES = StringDecoder.decodeSecondBytesTwoKeys(973329076,byteArrayOf(),297196710,false).toInt()
    @JvmField val BUTTON_SET_TEXT = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),642720076,510088963,1823368786,249665870,false).toInt()
    @JvmField val WINDOW_REQUEST_FEATURE = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),613513550,106564939,363723706,false).toInt()
    @JvmField val COLLECTION_IS_EMPTY = StringDecoder.decodeFifthBytesFourKeys(-439531100,-1069636370,839765365,-539943961,byteArrayOf(),false).toInt()
    @JvmField val FIND_MSGS_WITH_MSG_GRP_CODE = StringDecoder.decodeSecondBytesFourKeys(-1929092685,byteArrayOf(),1951983511,1481302071,-1597868384,false).toInt()
    @JvmField val SEARCH_MSG_LIST = StringDecoder.decodeSecondBytesFourKeys(-1891220618,byteArrayOf(),246203058,1767600876,1256261931,false).toInt()
    @JvmField val GET_KEYWORD_MSGS_COUNT = StringDecoder.decodeFourthBytesFourKeys(-1959523968,713908039,1174470319,byteArrayOf(),1703037395,false).toInt()
    @JvmField val INVOKE_FUNCTION2 = StringDecoder.decodeSecondBytesThreeKeys(-820197628,byteArrayOf(),1193145152,1670403686,false).toInt()
    @JvmField val SET_VALUE = StringDecoder.decodeThirdBytesFourKeys(-1789454177,-1525436882,byteArrayOf(),-1721217806,237821494,false).toInt()
    @JvmField val LIST_IS_EMPTY = StringDecoder.decodeSecondBytesTwoKeys(-1605087671,byteArrayOf(),159776169,false).toInt()
    @JvmField val INTEGER_HASH_CODE = StringDecoder.decodeFourthBytesThreeKeys(241371067,-1040449221,-1113393272,byteArrayOf(),false).toInt()
    /**
     * These fields are initialized eagerly rather than with lazy, so the cost of decoding all of
     * them is paid at once on first access to CallDispatcher, even when a caller only needs
     * dispatch.
     */
    @JvmField val STRING_HASH_CODE = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-1420849472,1053904910,-1375966570,false).toInt()
    @JvmField val APPEND_CHAR = StringDecoder.decodeSecondBytesFourKeys(-359936104,byteArrayOf(),-956892563,-596268950,1819526473,false).toInt()
    @JvmField val APPEND_INT = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),146873316,-1089496319,false).toInt()
    @JvmField val FIND_LAST_COMPLETELY_VISIBLE_ITEM_POSITION = StringDecoder.decodeThirdBytesTwoKeys(-726653253,-203666174,byteArrayOf(),false).toInt()
    @JvmField val SET_NOTIFICATION_CONFIG = StringDecoder.decodeFourthBytesThreeKeys(-86151226,-1222628764,-717948491,byteArrayOf(),false).toInt()
    @JvmField val NOTIFICATION_CONFIG_CREATE = StringDecoder.decodeThirdBytesFourKeys(1819841599,-1994039843,byteArrayOf(),-1854818659,682587141,false).toInt()
    @JvmField val NOTIFICATION_CONFIG_SET_SOUND_URI = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-1410290510,1379151319,-1015603706,false).toInt()
    @JvmField val INTENT_PUT_EXTRAS_FROM_INTENT = StringDecoder.decodeThirdBytesTwoKeys(-2105392525,-293637140,byteArrayOf(),false).toInt()
    @JvmField val TEXT_UTILS_IS_EMPTY = StringDecoder.decodeFourthBytesFourKeys(-591805339,441434210,1441196976,byteArrayOf(),-546757288,false).toInt()
    @JvmField val INTENT_GET_ACTION = StringDecoder.decodeSecondBytesTwoKeys(1603518869,byteArrayOf(),2081814561,false).toInt()
    @JvmField val RECYCLER_ADD_SCROLL_LISTENER = StringDecoder.decodeSecondBytesFourKeys(-495917096,byteArrayOf(),-553636920,888499480,-121832468,false).toInt()
    @JvmField val RECYCLER_ADD_ITEM_DECORATION = StringDecoder.decodeFifthBytesFourKeys(1419870826,354949056,142767694,981991252,byteArrayOf(),false).toInt()
    @JvmField val MENU_ITEM_GET_ID = StringDecoder.decodeThirdBytesThreeKeys(2001210674,2091867291,byteArrayOf(),1325198110,false).toInt()
    @JvmField val MENU_INFLATE = StringDecoder.decodeFourthBytesThreeKeys(-918918228,990943030,-342675683,byteArrayOf(),false).toInt()
    @JvmField val RECYCLER_REMOVE_SCROLL_LISTENER = StringDecoder.decodeSecondBytesTwoKeys(-556462913,byteArrayOf(),-32498259,false).toInt()
    @JvmField val CANCEL_ALL_NOTIFICATIONS = StringDecoder.decodeThirdBytesFourKeys(1499579742,-2105344703,byteArrayOf(),216154998,1924829322,false).toInt()
    @JvmField val FIND_MSGS_BY_READ_STATE = StringDecoder.decodeSecondBytesThreeKeys(-95946321,byteArrayOf(),120916572,-1154513804,false).toInt()
    @JvmField val NUMBER_INT_VALUE = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-1200952759,-1848657599,false).toInt()
    @JvmField val ARRAY_LIST_IS_EMPTY = StringDecoder.decodeFourthBytesThreeKeys(-1166859507,-1546039389,1605983302,byteArrayOf(),false).toInt()
    @JvmField val LIST_ADD = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),545901052,-1475200424,224970525,false).toInt()
    @JvmField val CONTEXT_GET_STRING = StringDecoder.decodeSecondBytesThreeKeys(473990001,byteArrayOf(),1632287775,722738424,false).toInt()
    @JvmField val FIND_LAST_VISIBLE_ITEM_POSITION = StringDecoder.decodeThirdBytesThreeKeys(-1858584885,933681674,byteArrayOf(),-971651365,false).toInt()
    @JvmField val RECYCLER_GET_LAYOUT_MANAGER = StringDecoder.decodeSecondBytesTwoKeys(392593667,byteArrayOf(),1570234784,false).toInt()
    @JvmField val ADAPTER_GET_ITEM_COUNT = StringDecoder.decodeThirdBytesThreeKeys(-1240225124,-1604767525,byteArrayOf(),-1870598164,false).toInt()
    @JvmField val RECYCLER_GET_ADAPTER = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-1153045025,-2141123301,2042158063,-117448458,false).toInt()
    @JvmField val FIND_MSG_GRP_BY_TIME_SORT = StringDecoder.decodeFourthBytesFourKeys(-259244563,-1716160430,-1330437435,byteArrayOf(),1756156273,false).toInt()
    @JvmField val FIND_MSG_GRP_BY_READ_SORT = StringDecoder.decodeFourthBytesThreeKeys(-1206879812,-749745221,2072548457,byteArrayOf(),false).toInt()
    @JvmField val COMPAT_TEXT_GET_TEXT = StringDecoder.decodeThirdBytesFourKeys(-1644956801,-1820670783,byteArrayOf(),-845989056,989745968,false).toInt()
    @JvmField val LIST_REMOVE_AT = StringDecoder.decodeFourthBytesThreeKeys(-908191840,1310376104,-922791954,byteArrayOf(),false).toInt()
    @JvmField val ITERATOR_NEXT = StringDecoder.decodeSecondBytesFourKeys(-1518649423,byteArrayOf(),-777540137,1580435691,367253174,false).toInt()
    @JvmField val ITERATOR_HAS_NEXT = StringDecoder.decodeSecondBytesFourKeys(-695633033,byteArrayOf(),-440790467,768547926,225868926,false).toInt()
    @JvmField val LIST_ITERATOR = StringDecoder.decodeSecondBytesFourKeys(1823278469,byteArrayOf(),-1149763547,325680945,-764598522,false).toInt()
    @JvmField val LIST_ADD_ALL = StringDecoder.decodeSecondBytesThreeKeys(-150150455,byteArrayOf(),2092787213,-1556544134,false).toInt()
    @JvmField val LIST_CLEAR = StringDecoder.decodeSecondBytesThreeKeys(-561166570,byteArrayOf(),-565615589,1006484468,false).toInt()
    @JvmField val CONSTRAINT_LAYOUT_SET_BACKGROUND = StringDecoder.decodeSecondBytesFourKeys(-1925344221,byteArrayOf(),-949872751,943438405,-68381393,false).toInt()
    @JvmField val GET_DRAWABLE = StringDecoder.decodeSecondBytesTwoKeys(1880965409,byteArrayOf(),-1822681782,false).toInt()
    @JvmField val LINEAR_LAYOUT_SET_VISIBILITY = StringDecoder.decodeFifthBytesFourKeys(1628827209,1921469145,-59937105,819619403,byteArrayOf(),false).toInt()
    @JvmField val OBJECT_TO_STRING = StringDecoder.decodeSecondBytesThreeKeys(-2051211660,byteArrayOf(),-1378690649,-1896241930,false).toInt()
    @JvmField val COMPAT_TEXT_SET_MOVEMENT_METHOD = StringDecoder.decodeFourthBytesFourKeys(-654789748,1942528693,1223332158,byteArrayOf(),1780369440,false).toInt()
    @JvmField val LINK_MOVEMENT_METHOD = StringDecoder.decodeFifthBytesFourKeys(-1232280270,755227832,1954865507,1035599424,byteArrayOf(),false).toInt()
    @JvmField val COMPAT_TEXT_SET_TEXT_SIZE = StringDecoder.decodeFifthBytesFourKeys(-445770348,-1999965597,788577306,1113028958,byteArrayOf(),false).toInt()
    @JvmField val POST_VALUE = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-790439487,1929365677,false).toInt()
    @JvmField val FIND_MSG_GRP_BY_CODE = StringDecoder.decodeSecondBytesFourKeys(336380132,byteArrayOf(),401812157,1783570831,1702425820,false).toInt()
    @JvmField val DELAY = StringDecoder.decodeThirdBytesTwoKeys(-345843090,-951271858,byteArrayOf(),false).toInt()
    @JvmField val BUTTON_SET_VISIBILITY = StringDecoder.decodeSecondBytesThreeKeys(-76608056,byteArrayOf(),1523020403,990163439,false).toInt()
    @JvmField val COMPAT_TEXT_SET_VISIBILITY = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-294012131,702216222,-116125617,-475109715,false).toInt()
    @JvmField val RECYCLER_SET_ADAPTER = StringDecoder.decodeFifthBytesFourKeys(-722923643,100480592,1151666649,-562088187,byteArrayOf(),false).toInt()
    @JvmField val RECYCLER_SET_LAYOUT_MANAGER = StringDecoder.decodeFourthBytesFourKeys(-83378508,596775802,-1491234764,byteArrayOf(),-1960252551,false).toInt()
    @JvmField val DIALOG_GET_WINDOW = StringDecoder.decodeFifthBytesFourKeys(803106925,491629058,-2118203839,1962448205,byteArrayOf(),false).toInt()
    @JvmField val DIALOG_SET_CANCELED_ON_TOUCH_OUTSIDE = StringDecoder.decodeFourthBytesFourKeys(164128007,1446701952,603045288,byteArrayOf(),583118755,false).toInt()
    @JvmField val INTENT_PUT_INT_EXTRA = StringDecoder.decodeSecondBytesFourKeys(208219072,byteArrayOf(),-1828510902,-464277077,980802910,false).toInt()
    @JvmField val BUNDLE_GET_INT = StringDecoder.decodeSecondBytesThreeKeys(-1177040776,byteArrayOf(),-884428256,-1966109353,false).toInt()
    @JvmField val BUNDLE_GET_STRING = StringDecoder.decodeSecondBytesTwoKeys(104827630,byteArrayOf(),1354089511,false).toInt()
    @JvmField val INTENT_GET_EXTRAS = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),1637899191,1053547725,1484273592,-993768845,false).toInt()
    @JvmField val GET_RESULT_DATA = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-385015398,-1662809410,-1927143438,1709126298,false).toInt()
    @JvmField val GET_RESULT_CODE = StringDecoder.decodeThirdBytesThreeKeys(-1588270715,-220886174,byteArrayOf(),-888763814,false).toInt()
    @JvmField val INTENT_PUT_SERIALIZABLE_EXTRA = StringDecoder.decodeSecondBytesThreeKeys(1458826659,byteArrayOf(),-1557855632,1153028537,false).toInt()
    @JvmField val GET_APPLICATION_INFO = StringDecoder.decodeFourthBytesFourKeys(-1398845410,1576476883,-862173356,byteArrayOf(),1294263972,false).toInt()
    @JvmField val INTENT_SET_FLAGS = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-365120549,-1423440715,-1666600267,false).toInt()
    @JvmField val INTENT_PUT_STRING_EXTRA = StringDecoder.decodeThirdBytesTwoKeys(-721411988,-539722930,byteArrayOf(),false).toInt()
    @JvmField val GET_PACKAGE_NAME = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-1263682290,630971722,false).toInt()
    @JvmField val INTENT_SET_ACTION = StringDecoder.decodeFifthBytesFourKeys(127449879,1833666162,35894480,2105082170,byteArrayOf(),false).toInt()
    @JvmField val SWITCH_IS_CHECKED = StringDecoder.decodeThirdBytesThreeKeys(124090020,-2039085022,byteArrayOf(),2119132800,false).toInt()
    @JvmField val SWITCH_SET_ENABLED = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1973764810,812371154,false).toInt()
    @JvmField val CONSTRAINT_LAYOUT_SET_ENABLED = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-234893510,-1243722157,1179497014,false).toInt()
    @JvmField val COMPAT_TEXT_SET_ENABLED = StringDecoder.decodeFifthBytesFourKeys(-541697531,788110529,-1936551213,1795944402,byteArrayOf(),false).toInt()
    @JvmField val CONSTRAINT_LAYOUT_SET_ALPHA = StringDecoder.decodeFourthBytesThreeKeys(1094663618,1127989701,-1058374196,byteArrayOf(),false).toInt()
    @JvmField val LAUNCH_COROUTINE = StringDecoder.decodeSecondBytesFourKeys(226813758,byteArrayOf(),-229903973,174373542,2145557013,false).toInt()
    @JvmField val CREATE_COROUTINE_SCOPE = StringDecoder.decodeSecondBytesThreeKeys(-1979184233,byteArrayOf(),31238290,775074516,false).toInt()
    @JvmField val DISPATCHERS_IO = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),940654155,-1471724055,-2113424338,false).toInt()
    @JvmField val INTEGER_INT_VALUE = StringDecoder.decodeSecondBytesFourKeys(1130121421,byteArrayOf(),2014793470,-1449819222,1823594653,false).toInt()
    @JvmField val UNBOX_INT = StringDecoder.decodeSecondBytesTwoKeys(876240579,byteArrayOf(),-1252325255,false).toInt()
    @JvmField val VIEW_GET_ID = StringDecoder.decodeSecondBytesFourKeys(-456963414,byteArrayOf(),-1461584431,1376712861,207395834,false).toInt()
    @JvmField val LIVE_DATA_OBSERVE = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-1237190679,100359504,-1884871289,1435749964,false).toInt()
    @JvmField val SWITCH_SET_CHECKED = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-922937957,14731938,false).toInt()
    @JvmField val TEXT_VIEW_SET_TEXT = StringDecoder.decodeThirdBytesFourKeys(1800628492,424714240,byteArrayOf(),-1435106372,2009949525,false).toInt()
    @JvmField val ACTION_BAR_SET_TITLE = StringDecoder.decodeThirdBytesThreeKeys(7105890,1335159237,byteArrayOf(),-1801388025,false).toInt()
    @JvmField val SET_DISPLAY_HOME_AS_UP_ENABLED = StringDecoder.decodeFourthBytesFourKeys(-987217277,1532718376,-1116355987,byteArrayOf(),1397901898,false).toInt()
    @JvmField val GET_PUSH_TOKEN = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-276165479,-499572146,-1764622749,false).toInt()
    @JvmField val STRING_BUILDER_TO_STRING = StringDecoder.decodeSecondBytesThreeKeys(342625613,byteArrayOf(),-1638821209,178259690,false).toInt()
    @JvmField val APPEND_BOOLEAN = StringDecoder.decodeFourthBytesThreeKeys(-1205848321,92475975,1364230979,byteArrayOf(),false).toInt()
    @JvmField val APPEND_STRING = StringDecoder.decodeSecondBytesTwoKeys(-1305864168,byteArrayOf(),621545248,false).toInt()
    @JvmField val ARE_NOTIFICATIONS_ENABLED = StringDecoder.decodeSecondBytesThreeKeys(1600995518,byteArrayOf(),-479071672,608333653,false).toInt()
    @JvmField val NOTIFICATION_MANAGER_COMPAT_FROM = StringDecoder.decodeSecondBytesThreeKeys(-1317069907,byteArrayOf(),1303637387,1268434725,false).toInt()
    @JvmField val INVOKE_FUNCTION3 = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-410411385,-196431640,-418870334,false).toInt()
    @JvmField val UNBOX_BOOLEAN = StringDecoder.decodeSecondBytesTwoKeys(1011744508,byteArrayOf(),1943283204,false).toInt()
    @JvmField val API_RESULT_IS_SUCCESS = StringDecoder.decodeThirdBytesTwoKeys(1335740531,-1417355000,byteArrayOf(),false).toInt()
    @JvmField val WINDOW_SET_FLAGS = StringDecoder.decodeThirdBytesTwoKeys(-1681999800,-1221275303,byteArrayOf(),false).toInt()
    @JvmField val WINDOW_CLEAR_FLAGS = StringDecoder.decodeFifthBytesFourKeys(-9746027,1641883967,962494778,-1793493993,byteArrayOf(),false).toInt()
    @JvmField val GET_ANALYTICS = StringDecoder.decodeThirdBytesFourKeys(1514119892,1497663592,byteArrayOf(),-900546184,-1240560815,false).toInt()
    @JvmField val RINGTONE_PLAY = StringDecoder.decodeThirdBytesTwoKeys(920789981,-311180617,byteArrayOf(),false).toInt()
    @JvmField val RINGTONE_SET_AUDIO_ATTRIBUTES = StringDecoder.decodeSecondBytesThreeKeys(1783479859,byteArrayOf(),516571592,2026664558,false).toInt()
    @JvmField val AUDIO_ATTRIBUTES_BUILD = StringDecoder.decodeSecondBytesThreeKeys(1115316224,byteArrayOf(),-1274072948,1813883567,false).toInt()
    @JvmField val AUDIO_ATTRIBUTES_SET_USAGE = StringDecoder.decodeThirdBytesThreeKeys(2028101423,-2026102975,byteArrayOf(),1172674580,false).toInt()
    @JvmField val GET_RINGTONE = StringDecoder.decodeThirdBytesThreeKeys(2115178042,-1597718255,byteArrayOf(),1871338060,false).toInt()
    @JvmField val ADJUST_STREAM_VOLUME = StringDecoder.decodeThirdBytesFourKeys(259048442,2054565801,byteArrayOf(),-1989247010,-103513973,false).toInt()
    @JvmField val CHECK_NOT_NULL_WITH_MESSAGE = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-1847498294,-1448105141,false).toInt()
    @JvmField val GET_SYSTEM_SERVICE = StringDecoder.decodeThirdBytesFourKeys(362523652,-1431816527,byteArrayOf(),-297857267,-1024607616,false).toInt()
    @JvmField val RINGTONE_STOP = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-866317198,-909640589,false).toInt()
    @JvmField val RINGTONE_IS_PLAYING = StringDecoder.decodeFourthBytesFourKeys(1349664759,-1017464419,164500275,byteArrayOf(),1661535873,false).toInt()
    @JvmField val CHECK_NOT_NULL = StringDecoder.decodeFifthBytesFourKeys(-746910078,-2124220427,-187223559,-873507466,byteArrayOf(),false).toInt()
    @JvmField val LIST_SIZE = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-1418508075,-914854589,-1880799355,false).toInt()
    @JvmField val IMAGE_VIEW_SET_VISIBILITY = StringDecoder.decodeThirdBytesThreeKeys(-836915876,-1995463238,byteArrayOf(),-1565848661,false).toInt()
    @JvmField val COMPAT_TEXT_SET_TYPEFACE = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),561324331,611243206,false).toInt()
    @JvmField val COMPAT_TEXT_SET_TEXT = StringDecoder.decodeFifthBytesFourKeys(-597375413,-28217210,221586390,-768170424,byteArrayOf(),false).toInt()
    @JvmField val LAYOUT_INFLATER_FROM = StringDecoder.decodeThirdBytesTwoKeys(2085483081,-423762303,byteArrayOf(),false).toInt()
    @JvmField val VIEW_GROUP_GET_CONTEXT = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),599633006,-1358569429,1761595724,-981087242,false).toInt()
    @JvmField val LIST_GET = StringDecoder.decodeFifthBytesFourKeys(-894140355,-899542599,-1834149367,839699995,byteArrayOf(),false).toInt()
    @JvmField val BUNDLE_PUT_STRING = StringDecoder.decodeThirdBytesFourKeys(-1280314180,792802731,byteArrayOf(),884415049,290937360,false).toInt()
    @JvmField val SEND_MESSAGE = StringDecoder.decodeFourthBytesFourKeys(516543150,-1181521155,433246479,byteArrayOf(),1640834894,false).toInt()
    @JvmField val MESSAGE_SET_DATA = StringDecoder.decodeSecondBytesFourKeys(318358532,byteArrayOf(),643467843,-1432602926,1080817693,false).toInt()
    @JvmField val BUNDLE_PUT_INT = StringDecoder.decodeFifthBytesFourKeys(107330798,1476999467,-115814635,-1339755792,byteArrayOf(),false).toInt()
    @JvmField val BUNDLE_PUT_BOOLEAN = StringDecoder.decodeFifthBytesFourKeys(817143460,-490973926,1845945514,1324521786,byteArrayOf(),false).toInt()
    @JvmField val OBTAIN_MESSAGE = StringDecoder.decodeSecondBytesFourKeys(861449933,byteArrayOf(),1815893092,652224543,1763571629,false).toInt()
    @JvmField val WINDOW_SET_BACKGROUND_DRAWABLE = StringDecoder.decodeSecondBytesThreeKeys(716010328,byteArrayOf(),-1960724483,-2131521093,false).toInt()
    @JvmField val WINDOW_SET_DIM_AMOUNT = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),1217708299,-322027378,-1151350231,false).toInt()
    @JvmField val CHECK_NOT_NULL_EXPRESSION_VALUE = StringDecoder.decodeThirdBytesThreeKeys(880305589,1215191656,byteArrayOf(),1188350131,false).toInt()
    @JvmField val STRING_VALUE_OF = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),32673927,1029526904,false).toInt()
    @JvmField val EDIT_TEXT_GET_TEXT = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-427842596,627529298,1196349049,1417637342,false).toInt()
    @JvmField val THROW_UNINITIALIZED_PROPERTY = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-141169262,1253811177,false).toInt()
    @JvmField val CHECK_NOT_NULL_PARAMETER = StringDecoder.decodeFifthBytesFourKeys(-1038578625,116466864,-1166413899,-1606357093,byteArrayOf(),false).toInt()
    @JvmField val HASH_CODE = StringDecoder.decodeThirdBytesThreeKeys(-476349733,526182706,byteArrayOf(),1107856466,false).toInt()
    @JvmField val GET_FUNCTION_DELEGATE = StringDecoder.decodeThirdBytesTwoKeys(-156767625,-1965154618,byteArrayOf(),false).toInt()
    @JvmField val INVOKE_FUNCTION1 = StringDecoder.decodeFourthBytesThreeKeys(-757937998,-717322248,-754497601,byteArrayOf(),false).toInt()
    @JvmField val BOX_BOOLEAN = StringDecoder.decodeThirdBytesTwoKeys(231575867,-164598801,byteArrayOf(),false).toInt()
    @JvmField val ARE_EQUAL = StringDecoder.decodeFifthBytesFourKeys(-1578606436,687679512,748775478,-988293401,byteArrayOf(),false).toInt()
    @JvmField val LIVE_DATA_GET_VALUE = StringDecoder.decodeFourthBytesThreeKeys(-2074554061,-1452755620,1822863732,byteArrayOf(),false).toInt()
    @JvmField val UPDATE_BOOKMARK_FLAG_MSG_GRP = StringDecoder.decodeSecondBytesThreeKeys(-1643052988,byteArrayOf(),-445752478,1388016136,false).toInt()
    @JvmField val MUTABLE_LIVE_DATA_GET_VALUE = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),-2044581984,-1029084568,false).toInt()
    @JvmField val TMS_GET_INSTANCE = StringDecoder.decodeFourthBytesThreeKeys(-984710281,-1759494140,-837737520,byteArrayOf(),false).toInt()
    @JvmField val DELETE_EMPTY_MSG_GRP = StringDecoder.decodeFourthBytesThreeKeys(-1663537097,-1603938724,-1133523252,byteArrayOf(),false).toInt()
    @JvmField val TMSDB_GET_INSTANCE = StringDecoder.decodeFourthBytesFourKeys(-828051745,-1362273680,-1876980129,byteArrayOf(),988212175,false).toInt()
    @JvmField val THROW_ON_FAILURE = StringDecoder.decodeFourthBytesThreeKeys(928986729,2111541375,-265385978,byteArrayOf(),false).toInt()
    @JvmField val GET_COROUTINE_SUSPENDED = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),960342104,862929457,false).toInt()
    @JvmField val BOOLEAN_VALUE = StringDecoder.decodeLeadingBytesFourKeys(byteArrayOf(),-492180789,276062353,991900865,-490771744,false).toInt()
    @JvmField val STRING_CONCAT = StringDecoder.decodeSecondBytesFourKeys(-539155961,byteArrayOf(),927697756,-1312175953,418988277,false).toInt()
    @JvmField val GET_RESOURCE_NAME = StringDecoder.decodeFifthBytesFourKeys(1087625227,2004964144,19247048,1170455731,byteArrayOf(),false).toInt()
    @JvmField val VIEW_GET_RESOURCES = StringDecoder.decodeFourthBytesFourKeys(1292862181,954388224,-920006858,byteArrayOf(),-778304198,false).toInt()
    @JvmField val FIND_CHILD_VIEW_BY_ID = StringDecoder.decodeLeadingBytesTwoKeys(byteArrayOf(),1172485176,1176554799,false).toInt()
    @JvmField val ADD_VIEW = StringDecoder.decodeLeadingBytesThreeKeys(byteArrayOf(),-1446838290,-869832338,-1647388465,false).toInt()
    /**
     * No initializer reads another field. Adding or reordering fields therefore only changes when
     * each field's own decoding runs within class initialization, and never what any other field
     * receives.
     */
    @JvmField val INFLATE = StringDecoder.decodeFifthBytesFourKeys(1754006159,-320968413,-1722705874,-1294068881,byteArrayOf(),false).toInt()

    // Performs the call selected by callId on target, with the call's arguments in args.
    @JvmStatic
    @Throws(Throwable::class)
    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun dispatch(target: Any?, callId: Int, args: Array<Any?>): Any? {
        // The when matches callId against literal keys, and each branch casts target and args to
        // the exact types its call needs. A wrong class fails with ClassCastException, a short
        // array with ArrayIndexOutOfBoundsException, and a boxed Long where an Int is expected
        // also fails the cast. An unknown callId falls to else and returns null, the same as a
        // void call, so callers cannot tell them apart. For example, -768568942 with a
        // LayoutInflater target and args of a layout id, a parent and false returns the inflated
        // View, not yet attached to the parent.
        return when (callId) {
            -768568942 -> (target as LayoutInflater)
                .inflate(args[0] as Int, args[1] as ViewGroup?, args[2] as Boolean)
            -768568941 -> {
                (target as ViewGroup).addView(args[0] as View)
                // ViewGroup.addView with only a child uses the child's existing layout params or
                // the group's defaults, and it throws IllegalStateException if the child already
                // has a parent. The null keeps the result of this void call uniform with the other
                // void branches.
                null
            }
            -768568940 -> ViewBindings.findChildViewById<View>(args[0] as View, args[1] as Int)
            -768568939 -> (target as View).resources
            -768568938 -> (target as Resources).getResourceName(args[0] as Int)
            -768568937 -> (target as String).plus(args[0] as String)
            -768568936 -> target as Boolean
            -768568935 -> COROUTINE_SUSPENDED
            -768568934 -> {
                // Result's constructor and throwOnFailure are internal to the Kotlin library,
                // which is why dispatch suppresses INVISIBLE_MEMBER. The raw value in args[0] is
                // wrapped without checking, so throwOnFailure rethrows the held exception when
                // that value is a failure holder, and returns normally for any ordinary value,
                // including null.
                Result<Any?>(args[0]).throwOnFailure()
                // Reaching this line means the wrapped value was not a failure. The branch yields
                // null instead of the value, so a caller that needs the value must keep its own
                // reference to args[0].
                null
            }
            -768568933 -> TMSDB.getInstance(args[0] as Context)
            -768568932 -> {
                (target as TMSDB).deleteEmptyMsgGrp(args[0] as String?)
                // Whatever deleteEmptyMsgGrp returns is dropped here, so callers cannot see it
                // through dispatch. A null group code is allowed by the String? cast and is passed
                // to TMSDB unchanged.
                null
            }
            -768568931 -> TMS.getInstance(args[0] as Context)
            -768568930 -> (target as MutableLiveData<*>).value
            -768568929 -> (target as TMS).updateBookMarkFlagMsgGrp(args[0] as String?, args[1] as String?)
            -768568928 -> (target as LiveData<*>).value
            -768568927 -> args[0] == args[1]
            -768568926 -> args[0] as Boolean
            -768568925 -> (target as Function1<Any?, Any?>).invoke(args[0])
            -768568924 -> (target as FunctionAdapter).functionDelegate
            -768568923 -> target!!.hashCode()
            -768568922 -> {
                // checkNotNullParameter throws NullPointerException when args[0] is null and names
                // the parameter given as args[1] in the message. For a non-null value it returns,
                // and the branch yields null.
                Intrinsics.checkNotNullParameter(args[0], args[1] as String?)
                // Only a non-null args[0] gets this far, so a null result from this branch always
                // means the check passed.
                null
            }
            -768568921 -> {
                // throwUninitializedPropertyAccessException always throws, using args[0] as the
                // property name in its message, so this branch never completes normally.
                Intrinsics.throwUninitializedPropertyAccessException(args[0] as String?)
                // This null is never reached. It only gives the branch an expression value, so the
                // when still types as Any?.
                null
            }
            -768568920 -> (target as AppCompatEditText).text
            -768568919 -> args[0].toString()
            -768568918 -> {
                // checkNotNullExpressionValue throws NullPointerException when args[0] is null,
                // using args[1] as the text of the expression that produced the value, such as a
                // platform call whose result was assumed non-null.
                Intrinsics.checkNotNullExpressionValue(args[0], args[1] as String?)
                null
            }
            -768568917 -> {
                (target as Window).setDimAmount(args[0] as Float)
                // Window.setDimAmount takes a fraction from 0.0 for no dimming to 1.0 for fully
                // dark. args[0] must be a boxed Float, so a Double such as 0.5 instead of 0.5f
                // fails the cast with ClassCastException.
                null
            }
            -768568916 -> {
                (target as Window).setBackgroundDrawable(args[0] as Drawable?)
                // The cast is to Drawable?, so a null drawable gets through and is forwarded to
                // the window unchanged.
                null
            }
            -768568915 -> (target as Handler).obtainMessage()
            -768568914 -> {
                (target as Bundle).putBoolean(args[0] as String?, args[1] as Boolean)
                // args[1] must be a boxed Boolean. The key is cast to String?, so a null key is
                // not rejected here and is passed on to the bundle.
                null
            }
            -768568913 -> {
                (target as Bundle).putInt(args[0] as String?, args[1] as Int)
                // args[1] must box an Int. A Long such as 5L is a different boxed type and fails
                // the cast even though the number fits.
                null
            }
            -768568912 -> {
                (target as Message).data = args[0] as Bundle?
                null
            }
            -768568911 -> (target as Handler).sendMessage(args[0] as Message)
            -768568910 -> {
                (target as Bundle).putString(args[0] as String?, args[1] as String?)
                // putString accepts null for both key and value here, because both casts are to
                // String?.
                null
            }
            -768568909 -> (target as List<*>)[args[0] as Int]
            -768568908 -> (target as ViewGroup).context
            -768568907 -> LayoutInflater.from(args[0] as Context)
            -768568906 -> {
                (target as AppCompatTextView).setText(args[0] as CharSequence?)
                // setText accepts any CharSequence, so a Spannable in args[0] keeps its spans. A
                // null value is allowed by the cast, and TextView shows it as empty text.
                null
            }
            -768568905 -> {
                (target as AppCompatTextView).setTypeface(args[0] as Typeface?)
                // Only the single-argument setTypeface overload is called, so no extra style is
                // applied on top of the typeface given in args[0].
                null
            }
            -768568904 -> {
                (target as AppCompatImageView).visibility = args[0] as Int
                // args[0] is expected to be one of the View visibility constants VISIBLE,
                // INVISIBLE or GONE. This branch does no range check of its own before handing the
                // Int to the setter.
                null
            }
            -768568903 -> (target as List<*>).size
            -768568902 -> {
                // Intrinsics.checkNotNull without a message throws NullPointerException for a null
                // args[0] and otherwise returns. The checked value is not handed back.
                Intrinsics.checkNotNull(args[0])
                null
            }
            -768568901 -> (target as Ringtone).isPlaying
            -768568900 -> {
                (target as Ringtone).stop()
                // Ringtone.stop has no return value. A caller that needs the playing state before
                // or after stopping uses the isPlaying branch just above.
                null
            }
            -768568899 -> (target as Context).getSystemService(args[0] as String)
            -768568898 -> {
                // This behaves like the plain checkNotNull branch, except that args[1] becomes the
                // exception message when args[0] is null.
                Intrinsics.checkNotNull(args[0], args[1] as String?)
                null
            }
            -768568897 -> {
                (target as AudioManager).adjustStreamVolume(args[0] as Int, args[1] as Int, args[2] as Int)
                // adjustStreamVolume takes stream type, direction and flags in that order, all as
                // boxed Ints. A direction such as AudioManager.ADJUST_RAISE moves the stream by
                // one step, and the call is void, so the new level is not reported.
                null
            }
            -768568896 -> RingtoneManager.getRingtone(args[0] as Context, args[1] as Uri?)
            -768568895 -> (target as AudioAttributes.Builder).setUsage(args[0] as Int)
            -768568894 -> (target as AudioAttributes.Builder).build()
            -768568893 -> {
                (target as Ringtone).setAudioAttributes(args[0] as AudioAttributes?)
                // setAudioAttributes returns nothing. Its argument can come from the
                // AudioAttributes.Builder branches above, by calling setUsage and then build.
                null
            }
            -768568892 -> {
                (target as Ringtone).play()
                // Ringtone.play starts playback and returns without waiting for it to end, so this
                // null does not mean the sound has finished.
                null
            }
            -768568891 -> (args[0] as Firebase).analytics
            -768568890 -> {
                (target as Window).clearFlags(args[0] as Int)
                // clearFlags removes only the bits set in args[0] from the window's flags and
                // leaves every other flag as it was.
                null
            }
            -768568889 -> {
                (target as Window).setFlags(args[0] as Int, args[1] as Int)
                // setFlags changes only the bits covered by the mask in args[1], setting them to
                // match args[0]. For example, flags 0x0 with mask 0x80 clears bit 0x80 and keeps
                // every other flag.
                null
            }
            -768568888 -> (target as APIResult).isSuccess()
            -768568887 -> args[0] as Boolean
            -768568886 -> (target as Function3<Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2])
            -768568885 -> NotificationManagerCompat.from(args[0] as Context)
            -768568884 -> (target as NotificationManagerCompat).areNotificationsEnabled()
            -768568883 -> (target as StringBuilder).append(args[0] as String?)
            -768568882 -> (target as StringBuilder).append(args[0] as Boolean)
            -768568881 -> (target as StringBuilder).toString()
            -768568880 -> (target as TMS).getPushToken()
            -768568879 -> {
                (target as ActionBar).setDisplayHomeAsUpEnabled(args[0] as Boolean)
                // setDisplayHomeAsUpEnabled only shows or hides the up affordance in the action
                // bar. It takes a single boxed Boolean and returns nothing.
                null
            }
            -768568878 -> {
                (target as ActionBar).setTitle(args[0] as CharSequence?)
                // Because args[0] is cast to CharSequence?, the CharSequence overload of setTitle
                // is chosen rather than the resource-id overload, and null is allowed.
                null
            }
            -768568877 -> {
                (target as TextView).setText(args[0] as CharSequence?)
                // This plain TextView branch sits beside the AppCompatTextView one.
                // AppCompatTextView extends TextView, so either branch accepts such a view.
                null
            }
            -768568876 -> {
                (target as SwitchCompat).isChecked = args[0] as Boolean
                // Setting isChecked to a value different from the current one notifies the
                // switch's checked-change listener. A state change made through dispatch can
                // therefore trigger the caller's own handlers.
                null
            }
            -768568875 -> {
                (target as LiveData<Any?>).observe(args[0] as LifecycleOwner, args[1] as Observer<Any?>)
                // observe delivers values to the observer only while the owner is at least
                // started, and it removes the observer when the owner is destroyed. Registering
                // the same observer with a different owner throws IllegalArgumentException.
                null
            }
            -768568874 -> (target as View).id
            -768568873 -> args[0] as Int
            -768568872 -> target as Int
            -768568871 -> Dispatchers.IO
            -768568870 -> CoroutineScope(args[0] as CoroutineContext)
            -768568869 -> {
                // Bits of the mask in args[4] select the default context and start mode.
                val mask = args[4] as Int
                // Bit 1 of the mask in args[4] means the context was not supplied, and
                // EmptyCoroutineContext is used in place of args[1]. For example, mask 3 gives
                // launch(EmptyCoroutineContext, DEFAULT, block), while mask 0 uses both args[1]
                // and args[2].
                val context = if (mask and 1 != 0) EmptyCoroutineContext else args[1] as CoroutineContext
                // Bit 2 of the mask selects CoroutineStart.DEFAULT in place of args[2]. With mask
                // 1, the context is defaulted and the start mode still comes from args[2]. The
                // branch returns the Job from launch.
                val start = if (mask and 2 != 0) CoroutineStart.DEFAULT else args[2] as CoroutineStart
                (args[0] as CoroutineScope).launch(context, start, args[3] as suspend CoroutineScope.() -> Unit)
            }
            -768568868 -> {
                (target as ConstraintLayout).alpha = args[0] as Float
                // alpha ranges from 0.0 for fully transparent to 1.0 for fully opaque. args[0]
                // must be a boxed Float, so a Double fails the cast.
                null
            }
            -768568867 -> {
                (target as AppCompatTextView).isEnabled = args[0] as Boolean
                // The enabled flag is applied to the text view itself only. Child views elsewhere
                // are not affected by this call.
                null
            }
            -768568866 -> {
                (target as ConstraintLayout).isEnabled = args[0] as Boolean
                // Setting isEnabled on a ConstraintLayout does not propagate to its children, so
                // each child keeps its own enabled state.
                null
            }
            -768568865 -> {
                (target as SwitchCompat).isEnabled = args[0] as Boolean
                // Disabling the switch blocks user toggling, but the isChecked setter branch can
                // still change its state from code.
                null
            }
            -768568864 -> (target as SwitchCompat).isChecked
            -768568863 -> (target as Intent).setAction(args[0] as String?)
            -768568862 -> (target as Context).packageName
            -768568861 -> (target as Intent).putExtra(args[0] as String, args[1] as String?)
            -768568860 -> (target as Intent).setFlags(args[0] as Int)
            -768568859 -> (target as Context).applicationInfo
            -768568858 -> (target as Intent).putExtra(args[0] as String, args[1] as Serializable?)
            -768568857 -> (target as ActivityResult).resultCode
            -768568856 -> (target as ActivityResult).data
            -768568855 -> (target as Intent).extras
            -768568854 -> (target as Bundle).getString(args[0] as String?, args[1] as String?)
            -768568853 -> (target as Bundle).getInt(args[0] as String?)
            -768568852 -> (target as Intent).putExtra(args[0] as String, args[1] as Int)
            -768568851 -> {
                (target as Dialog).setCanceledOnTouchOutside(args[0] as Boolean)
                // Passing true to setCanceledOnTouchOutside also makes the dialog cancelable if it
                // was not already.
                null
            }
            -768568850 -> (target as Dialog).window
            -768568849 -> {
                (target as RecyclerView).layoutManager = args[0] as RecyclerView.LayoutManager?
                null
            }
            -768568848 -> {
                (target as RecyclerView).adapter = args[0] as RecyclerView.Adapter<*>?
                null
            }
            -768568847 -> {
                (target as AppCompatTextView).visibility = args[0] as Int
                // The same View visibility constants apply as in the other visibility branches.
                // The returned null carries no information.
                null
            }
            -768568846 -> {
                (target as AppCompatButton).visibility = args[0] as Int
                // The button's visibility is set directly from the boxed Int in args[0], with no
                // check of the value.
                null
            }
            -768568845 -> {
                // args[0] must be a boxed Long. An Int such as 500 instead of 500L fails the cast
                // even though the number fits.
                val millis = args[0] as Long
                // Wrapping delay in a suspend lambda yields a function that can be started
                // directly with a continuation supplied by the caller, instead of only from inside
                // another suspend function.
                val suspendedDelay: suspend () -> Unit = { delay(millis) }
                // startCoroutineUninterceptedOrReturn runs the lambda on the current thread with
                // args[1] as its continuation. If delay finishes at once, as it does for millis of
                // zero or less, Unit comes back. Otherwise COROUTINE_SUSPENDED is returned and
                // args[1] is resumed after the wait, for example about 500 ms later for millis
                // 500. The caller must treat COROUTINE_SUSPENDED as a signal to return, not as a
                // result.
                suspendedDelay.startCoroutineUninterceptedOrReturn(args[1] as Continuation<Unit>)
            }
            -768568844 -> (target as TMS).findMsgGrpByMsgGrpCode(args[0] as String?)
            -768568843 -> {
                (target as MutableLiveData<Any?>).postValue(args[0])
                // postValue hands the value to the main thread and returns at once, so reading the
                // value right afterwards may still give the old one. If several posts happen
                // before the main thread runs, only the last value is delivered.
                null
            }
            -768568842 -> {
                (target as AppCompatTextView).textSize = args[0] as Float
                // The textSize setter reads args[0] in scaled pixels. The two-argument setTextSize
                // branch further down lets the caller choose another unit.
                null
            }
            -768568841 -> LinkMovementMethod.getInstance()
            -768568840 -> {
                (target as AppCompatTextView).movementMethod = args[0] as MovementMethod?
                null
            }
            -768568839 -> target!!.toString()
            -768568838 -> {
                (target as LinearLayoutCompat).visibility = args[0] as Int
                // LinearLayoutCompat takes the same View visibility constants as the other
                // visibility branches, and the Int is passed through unchecked.
                null
            }
            -768568837 -> AppCompatResources.getDrawable(args[0] as Context, args[1] as Int)
            -768568836 -> {
                (target as ConstraintLayout).background = args[0] as Drawable?
                null
            }
            -768568835 -> {
                (target as MutableList<Any?>).clear()
                // clear empties the list in place, so every other holder of the same list sees it
                // empty too. An unmodifiable java.util.List still passes the MutableList cast and
                // then throws UnsupportedOperationException here.
                null
            }
            -768568834 -> (target as MutableList<Any?>).addAll(args[0] as Collection<Any?>)
            -768568833 -> (target as List<*>).iterator()
            -768568832 -> (target as Iterator<*>).hasNext()
            -768568831 -> (target as Iterator<*>).next()
            -768568830 -> (target as MutableList<Any?>).removeAt(args[0] as Int)
            -768568829 -> (target as AppCompatTextView).text
            -768568828 -> (target as TMS).findMsgGrpByReadSortPerPage(args[0] as Int, args[1] as Int)
            -768568827 -> (target as TMS).findMsgGrpByTimeSortPerPage(args[0] as Int, args[1] as Int)
            -768568826 -> (target as RecyclerView).adapter
            -768568825 -> (target as RecyclerView.Adapter<*>).itemCount
            -768568824 -> (target as RecyclerView).layoutManager
            -768568823 -> (target as LinearLayoutManager).findLastVisibleItemPosition()
            -768568822 -> (target as Context).getString(args[0] as Int)
            -768568821 -> (target as MutableList<Any?>).add(args[0])
            -768568820 -> (target as ArrayList<*>).isEmpty()
            -768568819 -> (target as Number).toInt()
            -768568818 -> (target as TMS).findMsgsByReadYNWithMsgGrpCode(args[0] as Boolean, args[1] as String?)
            -768568817 -> {
                (target as NotificationManager).cancelAll()
                // cancelAll removes every notification this app has posted, not only ones from the
                // calling component.
                null
            }
            -768568816 -> {
                (target as RecyclerView).removeOnScrollListener(args[0] as RecyclerView.OnScrollListener)
                // Removing a listener that was never added does nothing. The same instance given
                // to the add branch must be passed here to detach it.
                null
            }
            -768568815 -> {
                (target as MenuInflater).inflate(args[0] as Int, args[1] as Menu?)
                // MenuInflater.inflate adds the items from menu resource args[0] to the menu in
                // args[1] without clearing it first, so inflating twice duplicates the items.
                null
            }
            -768568814 -> (target as MenuItem).itemId
            -768568813 -> {
                (target as RecyclerView).addItemDecoration(args[0] as RecyclerView.ItemDecoration)
                // addItemDecoration appends to the RecyclerView's list of decorations rather than
                // replacing one, so offsets from repeated calls accumulate.
                null
            }
            -768568812 -> {
                (target as RecyclerView).addOnScrollListener(args[0] as RecyclerView.OnScrollListener)
                // The RecyclerView keeps a reference to this listener until the remove branch is
                // called with the same instance.
                null
            }
            -768568811 -> (target as Intent).action
            -768568810 -> TextUtils.isEmpty(args[0] as CharSequence?)
            -768568809 -> (target as Intent).putExtras(args[0] as Intent)
            -768568808 -> (target as NotificationConfig.Builder).setSoundUri(args[0] as String?, args[1] as String?)
            -768568807 -> (target as NotificationConfig.Builder).create()
            -768568806 -> {
                (target as TMS).setNotificationConfig(args[0] as NotificationConfig?)
                // setNotificationConfig takes the object produced by the
                // NotificationConfig.Builder branches, for example setRing and setVibrate followed
                // by create. A null config is allowed by the cast.
                null
            }
            -768568805 -> (target as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            -768568804 -> (target as StringBuilder).append(args[0] as Int)
            -768568803 -> (target as StringBuilder).append(args[0] as Char)
            -768568802 -> (target as String).hashCode()
            -768568801 -> (args[0] as Int).hashCode()
            -768568800 -> (target as List<*>).isEmpty()
            -768568799 -> {
                (target as MutableLiveData<Any?>).value = args[0]
                // Assigning value calls LiveData.setValue, which must run on the main thread and
                // throws IllegalStateException elsewhere; the postValue branch is the one for
                // other threads. The cast checks only the class, so a value of the wrong type is
                // caught later in an observer, not here.
                null
            }
            -768568798 -> (target as Function2<Any?, Any?, Any?>).invoke(args[0], args[1])
            -768568797 -> (target as TMS).getKeywordMsgsCountByMsgGrpCode(args[0] as String?, args[1] as String?)
            -768568796 -> (target as TMS)
                .searchMsgListOnMsgTextWithGrpCodePerPage(args[0] as String?, args[1] as String?, args[2] as Int,
                    args[3] as Int)
            -768568795 -> (target as TMS)
                .findMsgsWithMsgGrpCodePerPage(args[0] as String?, args[1] as Int, args[2] as Int)
            -768568794 -> (target as Collection<*>).isEmpty()
            -768568793 -> (target as Window).requestFeature(args[0] as Int)
            -768568792 -> {
                (target as AppCompatButton).setText(args[0] as CharSequence?)
                // This is the same TextView.setText call as in the text view branches. null is
                // accepted by the cast.
                null
            }
            -768568791 -> (target as Window).attributes
            -768568790 -> {
                (target as Window).attributes = args[0] as WindowManager.LayoutParams?
                null
            }
            -768568789 -> (target as AppCompatActivity).getString(args[0] as Int)
            -768568788 -> (target as AppCompatActivity).supportFragmentManager
            -768568787 -> (target as Context).applicationContext
            -768568786 -> (target as StringBuilder).append(args[0])
            -768568785 -> (target as Function0<Any?>).invoke()
            -768568784 -> (target as AppCompatTextView).paintFlags
            -768568783 -> {
                (target as AppCompatTextView).paintFlags = args[0] as Int
                // Assigning paintFlags replaces all flags at once. To add one bit, a caller reads
                // the current value with the getter branch just above, ORs in the bit and writes
                // the result back, for example 0x41 or 0x8 gives 0x49.
                null
            }
            -768568782 -> {
                (target as TransKeyPatternManager).setiTransKeyActionListener(args[0] as ITransKeyActionListener?)
                // The listener cast allows null, and a null listener is passed to
                // TransKeyPatternManager unchanged.
                null
            }
            -768568781 -> {
                (target as TransKeyPatternManager)
                    .setPadding(args[0] as Int, args[1] as Int, args[2] as Int, args[3] as Int)
                // The four boxed Ints are forwarded to setPadding in the order they appear in
                // args, with no reordering or checks.
                null
            }
            -768568780 -> {
                (target as PackageManager.NameNotFoundException).printStackTrace()
                // Only a PackageManager.NameNotFoundException passes this cast. The general
                // Exception branch further down prints other exceptions the same way.
                null
            }
            -768568779 -> ContextCompat.checkSelfPermission(args[0] as Context, args[1] as String)
            -768568778 -> {
                (target as ActivityResultLauncher<Any?>).launch(args[0])
                // launch passes args[0] as the input. The result arrives later through the
                // callback registered with the launcher, not through this return value, and the
                // unchecked cast does not verify the input's type.
                null
            }
            -768568777 -> (target as RelativeLayout).width
            -768568776 -> (target as RelativeLayout).height
            -768568775 -> (target as TransKeyPatternManager).addPatternCtrlView(args[0] as RelativeLayout.LayoutParams?)
            -768568774 -> {
                (target as AppCompatEditText).setText(args[0] as CharSequence?)
                // setText replaces the field's whole content with args[0]. A null value is allowed
                // by the cast.
                null
            }
            -768568773 -> (target as Bundle).getBoolean(args[0] as String?)
            -768568772 -> {
                (target as AppCompatEditText).isEnabled = args[0] as Boolean
                // A disabled edit field rejects user input, but the setText branch above can still
                // change its content from code.
                null
            }
            -768568771 -> {
                (target as AppCompatEditText).clearFocus()
                // clearFocus releases focus from the edit field. It returns nothing, and the
                // branch yields null.
                null
            }
            -768568770 -> {
                (target as ConstraintLayout).visibility = args[0] as Int
                // The same visibility constants apply here as in the other visibility branches,
                // applied to the whole layout and its children.
                null
            }
            -768568769 -> {
                (target as AppCompatButton).isEnabled = args[0] as Boolean
                // Enabling or disabling the button changes only whether it reacts to clicks; its
                // text is set separately through the button setText branch.
                null
            }
            -768568768 -> (target as AppCompatTextView).visibility
            -768568767 -> Arrays.copyOf(args[0] as Array<Any?>, args[1] as Int)
            -768568766 -> String.format(args[0] as String, *(args[1] as Array<Any?>))
            -768568765 -> (target as Uri).toString()
            -768568764 -> {
                // CLog.i is called with only a message argument, and a null message is allowed by
                // the String? cast.
                CLog.i(args[0] as String?)
                null
            }
            -768568763 -> {
                (target as Exception).printStackTrace()
                // Any Exception subclass passes this cast. A Throwable that is not an Exception,
                // such as an Error, fails it with ClassCastException.
                null
            }
            -768568762 -> {
                (target as AppCompatTextView).setTextSize(args[0] as Int, args[1] as Float)
                // This setTextSize overload takes a TypedValue unit constant first and the size
                // second. args must therefore be ordered unit, then size, with the size as a boxed
                // Float.
                null
            }
            -768568761 -> args[0] to args[1]
            -768568760 -> bundleOf(*(args[0] as Array<Pair<String, Any?>>))
            -768568759 -> (target as Intent).putExtras(args[0] as Bundle)
            -768568758 -> {
                (target as AppCompatActivity).startActivity(args[0] as Intent?)
                // AppCompatActivity extends FragmentActivity, so this branch and the
                // FragmentActivity startActivity branch below make the same call. The narrower
                // cast here fails for a FragmentActivity that is not an AppCompatActivity.
                null
            }
            -768568757 -> (target as FragmentActivity).getString(args[0] as Int)
            -768568756 -> (target as FragmentActivity).supportFragmentManager
            -768568755 -> {
                (target as FragmentActivity).startActivity(args[0] as Intent?)
                // This is the same startActivity call, usable with any FragmentActivity. A null
                // intent passes the cast and is handed to the platform as is.
                null
            }
            -768568754 -> {
                (target as FragmentActivity).finish()
                // finish only asks for the activity to close. Code that runs after this call in
                // the caller still executes.
                null
            }
            -768568753 -> {
                (target as TMS).setDoNotDisturbTime(args[0] as String?, args[1] as String?)
                // Both time arguments are forwarded to TMS as given, and either may be null
                // because of the String? casts.
                null
            }
            -768568752 -> {
                (target as TMS).setDoNotDisturb(args[0] as Boolean)
                // setDoNotDisturb takes a single boxed Boolean. The time range is set through the
                // separate setDoNotDisturbTime branch just above.
                null
            }
            -768568751 -> (target as NotificationConfig.Builder).setRing(args[0] as Boolean)
            -768568750 -> (target as NotificationConfig.Builder).setVibrate(args[0] as Boolean)
            -768568749 -> Calendar.getInstance()
            -768568748 -> {
                (target as Calendar).setTime(args[0] as Date)
                // Calendar.setTime replaces the calendar's whole instant with args[0]. This branch
                // expects a Date, not a millisecond count.
                null
            }
            -768568747 -> {
                (target as Calendar).add(args[0] as Int, args[1] as Int)
                // Calendar.add carries over into larger fields as needed. For example, adding -1
                // to Calendar.DAY_OF_MONTH on the first of a month gives the last day of the
                // previous month.
                null
            }
            -768568746 -> (target as Calendar).get(args[0] as Int)
            -768568745 -> (target as MasterKey.Builder).setKeyScheme(args[0] as MasterKey.KeyScheme)
            -768568744 -> (target as MasterKey.Builder).build()
            -768568743 -> EncryptedSharedPreferences.create(args[0] as Context, args[1] as String, args[2] as MasterKey,
                args[3] as EncryptedSharedPreferences.PrefKeyEncryptionScheme,
                args[4] as EncryptedSharedPreferences.PrefValueEncryptionScheme)
            else -> null
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun dispatchEmpty(target: Any?, callId: Int, args: Array<Any?>): Any? {
        // null is returned for every input, including identifiers that dispatch would handle.
        return null
    }
}
