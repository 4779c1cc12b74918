package com.talbero.framework.ulc.server.application.navigation;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.AbstractNoUiCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.AbstractSessionLifeCycleListener;
import com.talbero.security.authorization.PrivilegeFactory;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's XMLNavigationTreeProvider: the navigation tree of one user, parsed
 * on first use from an XML resource on the class path. Each &lt;node&gt; has an id and a label and
 * runs a command class (command="...") or opens a variform (variform="...", with &lt;attribute
 * name="..." value="..."/&gt; children handed to it); nodes nest. A node with privilege="..." is
 * kept only for a user allowed that privilege, and one with denyPrivilege="..." only for a user not
 * allowed that one (the top node too: without it there is no tree); a node without either is kept
 * for all. Once parsed, the session lifecycle listener bean named by
 * getSessionLifecyleListenerBeanIdForApp is told.
 */
public abstract class XMLNavigationTreeProvider implements IMutableNavigationTreeProvider {
    private final String _path;
    private INavigation _root;
    private boolean _parsed;

    protected XMLNavigationTreeProvider() {
        this(null);
    }

    public XMLNavigationTreeProvider(String inPath) {
        _path = inPath;
    }

    public String getSessionLifecyleListenerBeanIdForApp() {
        return null;
    }

    @Override
    public synchronized INavigation getRoot() {
        if (!_parsed && _path != null) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(_path)) {
                Element top = new SAXBuilder().build(in).getRootElement().getChild("node");
                _root = Node.isAllowed(top) ? new Node(top, null) : null;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the navigation " + _path, e);
            }
            _parsed = true;
            String listenerId = getSessionLifecyleListenerBeanIdForApp();
            if (listenerId != null) {
                ((AbstractSessionLifeCycleListener) PortalApplicationContext.getBean(listenerId)).navigationTreeParsed();
            }
        }
        return _root;
    }

    @Override
    public void removeNavigation(Object inId, INavigation inParent) {
        inParent.getChildren().removeIf(inChild -> inChild.getId() == inId);
    }

    private static final class Node implements INavigation {
        private final NavigationId _id;
        private final String _label;
        private final String _command;
        private final String _variform;
        private final Map<String, Object> _attributes = new HashMap<>();
        private final List<INavigation> _children = new ArrayList<>();
        private final INavigation _parent;

        private Node(Element inElement, INavigation inParent) {
            _id = NavigationId.getInstance(inElement.getAttributeValue("id"));
            _label = inElement.getAttributeValue("label");
            _command = inElement.getAttributeValue("command");
            _variform = inElement.getAttributeValue("variform");
            _parent = inParent;
            for (Object attribute : inElement.getChildren("attribute")) {
                _attributes.put(((Element) attribute).getAttributeValue("name"), ((Element) attribute).getAttributeValue("value"));
            }
            for (Object child : inElement.getChildren("node")) {
                if (isAllowed((Element) child)) {
                    _children.add(new Node((Element) child, this));
                }
            }
        }

        private static boolean isAllowed(Element inElement) {
            String privilege = inElement.getAttributeValue("privilege");
            String denyPrivilege = inElement.getAttributeValue("denyPrivilege");
            return (privilege == null || PrivilegeFactory.valueOf(privilege).isAllowed(FrameworkPresentationUtils.getUserContext()))
                    && (denyPrivilege == null || !PrivilegeFactory.valueOf(denyPrivilege).isAllowed(FrameworkPresentationUtils.getUserContext()));
        }

        @Override
        public INavigation find(NavigationId inId) {
            if (_id == inId) {
                return this;
            }
            for (INavigation child : _children) {
                INavigation found = child.find(inId);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        @Override
        public List<INavigation> getChildren() {
            return _children;
        }

        @Override
        public NavigationId getId() {
            return _id;
        }

        @Override
        public INavigation getParent() {
            return _parent;
        }

        @Override
        public String getLabel() {
            return _label;
        }

        @Override
        public boolean isRunnable() {
            return _variform != null || _command != null;
        }

        @Override
        public void run() {
            Map<String, Object> attributes = new HashMap<>(_attributes);
            if (_variform != null) {
                new VariformUiCommand(_variform).execute(attributes);
            } else if (_command != null) {
                Object command;
                try {
                    command = Class.forName(_command).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make the command " + _command, e);
                }
                if (command instanceof AbstractNoUiCommand) {
                    ((AbstractNoUiCommand) command).createComponents(attributes);
                } else {
                    ((AbstractBaseCommand) command).execute(attributes);
                }
            }
        }
    }
}
